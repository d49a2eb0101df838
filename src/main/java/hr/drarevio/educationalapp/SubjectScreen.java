/*
 * Runs the home screen where a signed-in student sees subjects for a saved standard, picks a board
 * and standard, and opens videos, tests, orders and profile screens. On creation, data loads in a
 * chain of background tasks, each started from the previous one's onPostExecute: subjects for the
 * saved standard, then the board list, then the slider videos, then local folder creation if they
 * are missing. Picking a board loads its standards, and picking a standard saves board, standard
 * and standard id to the "homepreferences" file and restarts the chain. The drawer menu, toolbar
 * icons and back button route to other screens, and onTaskCompleted turns a task result map into
 * the test screens.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.drarevio.educationalapp.adapters.CustomSwipeAdapter;
import hr.drarevio.educationalapp.adapters.ExpandableHeightGridView;
import hr.drarevio.educationalapp.adapters.SubjectAdapter;
import hr.drarevio.educationalapp.adapters.VideoGridAdapter;
import hr.drarevio.educationalapp.imageslider.RecyclerViewAdapter;
import hr.drarevio.educationalapp.modeels.SliderVideoModel;
import hr.drarevio.educationalapp.modeels.SubjectModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.livenotification.NewsListView;
import hr.drarevio.networkconnection.ConnectionDetector;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the navigation drawer's item listener and as a TaskListener, whose result map is handled
 * in onTaskCompleted.
 */
public class SubjectScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener,TaskListener {

    /**
     * Time in milliseconds of the last back press outside the drawer, used by onBackPressed to
     * detect a second press within TIME_DELAY.
     */
    private static long back_pressed;
    /**
     * Width in milliseconds of the double-press window for leaving the screen.
     */
    private static final int TIME_DELAY = 2000;
    /**
     * Parallel to videoImages: entry i of each array describes the same grid cell, so both must
     * keep the same length of ten.
     */
    public static String[] videoNameList = {"Video1", "Video2", "Video3", "Video4", "Video5", "Video6", "Video7", "Video8", "Video9", "Video10",};
    public static int[] videoImages = {R.drawable.tube11, R.drawable.tube2, R.drawable.tube11, R.drawable.tube2, R.drawable.tube11, R.drawable.tube2,
            R.drawable.tube11, R.drawable.tube2, R.drawable.tube11, R.drawable.tube2};
    /**
     * Chooses the branch in onTaskCompleted: 1 opens the subject list for tests, any larger value
     * opens the test list; it starts at 1 and is not changed in this class.
     */
    public static  int test_flag=1;
    /**
     * Created empty in onCreate and passed to every SubjectAdapter together with mysubjectList.
     */
    public static LinkedList<String> prgmImages;
    /**
     * Set to this instance in onCreate so other code can reach the running screen through a static
     * field.
     */
    public  static Activity subjectScreenActivity;
    static int NUM_PAGES;
    static int currentPage;
    TextView userNameTextView, userMailTextView, subjectScreenUserNameTextView;
    TextView userStandardTextView;
    Runnable update;
    ImageView notificationImageview, imageProfileEdit;
    ExpandableHeightGridView gv;
    /**
     * Shared, static subject list that the grid adapter reads; LoadSubjects clears and refills it.
     */
    public static LinkedList<SubjectModel> mysubjectList;
    Spinner myboardspinner, mystdspinner;
    List<String> boardcategories, stdcategories, finalStandardList;
    ArrayAdapter<String> boarddataAdapter, stddataAdapter, standardAdapter;
    /**
     * Both fields open the same "homepreferences" file, so values written through one, like the
     * standard keys, are seen when read through the other.
     */
    SharedPreferences sharedpreferences, userDetails;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean loadStandardFlag;
    android.os.Handler handler;
    ViewPager viewPager;
    CustomSwipeAdapter customSwipeAdapter;
    File file;
    String filePath = AppConstant.DB_PATH + "/system_mpsc";
    /**
     * Set once the board spinner is touched and never reset in this class; the board listeners
     * start a standards load only when it is true, so the programmatic selection made after boards
     * load does not trigger one.
     */
    private boolean isSpinnerTouched;
    ImageView cartImageView;
    ImageView shareImageView;
    private Tracker mTracker;
    Spinner boardSpinner;
    String context;
    /**
     * Empty string passed as the argument of LoadVideoFromDatabase.
     */
    String videoimages="";
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    WebView sliderWebView;


    /**
     * Builds the whole screen, wires every click and refresh listener, then starts the
     * LoadSubjects chain; initViews and the list fields must be ready before that chain's
     * callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView; Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_drawer);
        subjectScreenActivity=SubjectScreen.this;

        //Get Google Analytics
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Sends one screen-view hit for this screen each time it is created.
        mTracker = application.getDefaultTracker();
        //Analytics Used For this Screen
        mTracker.setScreenName(" Subject Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.setAppName("Home Revise Educational App");
        mTracker.set("userId", "userId");

        //Get Our Toolbar Initialize
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Get SharedPref
        sharedpreferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        // Marks the local data folder; LoadVideoFromDatabase checks it and creates the folders
        // only if it is absent.
        file = new File(filePath);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayoutsubjectscreeen);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Offline, the refresh indicator is stopped and a toast shown, so the spinner
                // never stays stuck.
                if (ConnectionDetector.isConnectionAvailable(SubjectScreen.this)) {

                    // An empty board spinner means the board list never loaded, so the whole chain
                    // is rerun; LoadAllBoard's onPostExecute stops the indicator. With boards
                    // already present the pull just ends.
                    if (myboardspinner.getCount() == 0) {

                        //Reload Subjects (and then Boards)
                        swipeRefreshLayout.setRefreshing(true);
                        new LoadSubjects().execute(false);

                    } else {

                        if (swipeRefreshLayout.isRefreshing()) {

                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                } else {

                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                    Toast toast = Toast.makeText(SubjectScreen.this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Gives the RecyclerView its horizontal layout manager before LoadVideoFromDatabase later
        // sets its adapter.
        initViews();

        //Get Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        /*Use ActionBarDrawerToggle to make your DrawerLayout-Interactive*/
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer button to the drawer, and syncState shows the icon
        // that matches the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        //Get NavigationView For Drawer
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Get Navigation Header
        View headerView = navigationView.getHeaderView(0);

        //Get LayoutId for header view
        headerView.getId();

        View innerRelativeLayout = headerView.findViewById(R.id.innerlayout);

        //Get Profile Image layout
        View firstLinearLayOut = innerRelativeLayout.findViewById(R.id.imagelayout);

        //FinalLinear layout where textView Is Present
        View finalLinearLayout = innerRelativeLayout.findViewById(R.id.textviewlayouts);

        //Get TextView For Profile Info
        userNameTextView = (TextView) finalLinearLayout.findViewById(R.id.profilenametextview);
        userMailTextView = (TextView) finalLinearLayout.findViewById(R.id.mailprofiletext);

        // Falls back to placeholder text when no name or email has been saved.
        userNameTextView.setText(sharedpreferences.getString("userName", "UserName"));
        userMailTextView.setText(sharedpreferences.getString("emailKey", "user@mail.example"));

        //Get Profile ImageView
        imageProfileEdit = (ImageView) firstLinearLayOut.findViewById(R.id.imageprofile);

        imageProfileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SubjectScreen.this, EditProfileFragment.class);
                intent.putExtra("cont", "subject");
                startActivity(intent);

            }
        });


        myboardspinner = (Spinner) findViewById(R.id.homeboardspinner);
        mystdspinner = (Spinner) findViewById(R.id.homestandardspinner);
        sharedpreferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        boardcategories = new ArrayList<String>();
        stdcategories = new ArrayList<String>();
        // Index 0 is a placeholder entry; the standard listener in onStart ignores it, so the
        // initial selection saves nothing.
        stdcategories.add("Select Standard");


        // Adapters wrap boardcategories and stdcategories directly, so changing those lists and
        // calling notifyDataSetChanged updates the spinners.
        boarddataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, boardcategories);
        stddataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stdcategories);

        boarddataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stddataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        myboardspinner.setAdapter(boarddataAdapter);
        mystdspinner.setAdapter(stddataAdapter);

        //Get And Set User Standard Textview
        userDetails = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        String userStandard = userDetails.getString("standardKey", null);
        userDetails.getString("mediumKey", null);

        userStandardTextView = (TextView) findViewById(R.id.usermedium);
        userStandardTextView.setText(userStandard);

        //Get And Set User Name Textview
        subjectScreenUserNameTextView = (TextView) findViewById(R.id.subjectscreenusernametext);
        String userName = userDetails.getString("userName", "User");
        subjectScreenUserNameTextView.setText(userName);

        ImageView imageView = (ImageView) findViewById(R.id.subjectprofile);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SubjectScreen.this, EditProfileFragment.class);
                intent.putExtra("cont", "subject");
                startActivity(intent);
            }
        });

        notificationImageview = (ImageView) findViewById(R.id.notificationiconview);
        notificationImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ConnectionDetector.isConnectionAvailable(SubjectScreen.this)) {

                    Intent intent = new Intent(SubjectScreen.this, NewsListView.class);
                    startActivity(intent);

                } else {

                    Toast toast = Toast.makeText(SubjectScreen.this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // Must exist before LoadSubjects finishes, since its onPostExecute clears mysubjectList
        // and hands both lists to SubjectAdapter.
        mysubjectList = new LinkedList<SubjectModel>();
        prgmImages = new LinkedList<String>();

        gv = (ExpandableHeightGridView) findViewById(R.id.subjectgrid);
        gv.setExpanded(true);
        gv.setFocusable(false);
        // Stops parent views from taking the touch while the grid is pressed; returning false
        // still lets the grid handle the event normally.
        gv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        GridView videoGridView=(GridView)findViewById(R.id.videogrid);
        videoGridView.setAdapter(new VideoGridAdapter(this,videoNameList,videoImages));
        // Every cell opens the same video screen; the position is not passed on.
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent=new Intent(SubjectScreen.this,HomeReviseVideoActivity.class);
                startActivity(intent);

            }
        });
        // Starts the load chain: subjects, then boards, then slider videos, then folder creation.
        new LoadSubjects().execute(false);

        // Marks that the user has touched the board spinner, so the next selection counts as the
        // user's choice.
        myboardspinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isSpinnerTouched = true;
                return false;
            }
        });

        if (isSpinnerTouched) {
            myboardspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    new LoadStandardForBoard().execute(myboardspinner.getSelectedItem().toString());

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        shareImageView = (ImageView) findViewById(R.id.shareapp);
        cartImageView = (ImageView) findViewById(R.id.cartimageview);

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plain-text share through the system chooser, carrying the app description and
                // download text.
                Intent sharemenu = new Intent(Intent.ACTION_SEND);
                sharemenu.setType("text/plain");
                sharemenu.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharemenu.putExtra(Intent.EXTRA_TEXT, "Home Revise Educational App !! It is very useful for Students from 1st to 12th. \n Download Link: https://play.google.com/store/apps/details?id=hr.online.educationalapp");
                startActivity(Intent.createChooser(sharemenu, "Share App!"));
            }
        });

        cartImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ConnectionDetector.isConnectionAvailable(SubjectScreen.this)) {

                    Intent intent = new Intent(SubjectScreen.this, ExpandableListActivity.class);
                    intent.putExtra("cont", "subject");
                    startActivity(intent);

                } else {

                    Toast toast = Toast.makeText(SubjectScreen.this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    /**
     * Sets up the slider list with a fixed size and a horizontal linear layout.
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

    }


    /**
     * Handles each drawer item, then always closes the drawer and returns true so the item is
     * treated as handled; the order and test-result items check the network first.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        Intent intent = null;
        if (id == R.id.referfriend) {

            Intent sharemenu = new Intent(Intent.ACTION_SEND);
            sharemenu.setType("text/plain");
            sharemenu.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sharemenu.putExtra(Intent.EXTRA_TEXT, "Home Revise Educational App !! It is very useful for Students from 1st to 12th. \n Download Link: https://play.google.com/store/apps/details?id=com.mobileapp.Homerevise");
            startActivity(Intent.createChooser(sharemenu, "Share App!"));

        } else if (id == R.id.querymenu) {

            intent = new Intent(SubjectScreen.this, QueryActivity.class);
            startActivity(intent);

        } else if (id == R.id.myorder) {

            if (ConnectionDetector.isConnectionAvailable(this)) {

                intent = new Intent(SubjectScreen.this, MyOrdersActivity.class);
                intent.putExtra("cont", "subject");
                startActivity(intent);
            } else {

                Toast toast = Toast.makeText(this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else if (id == R.id.termsandconditionmenu) {

            intent = new Intent(SubjectScreen.this, MyTermsAndConditionActivity.class);
            intent.putExtra("cont", "subject");
            startActivity(intent);

        } else if (id == R.id.logoutmenu) {

            // Non-cancelable, so the dialog closes only through its yes or no buttons.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.logout_layout_custom);
            dialog.setTitle("Logout");
            dialog.setCancelable(false);
            dialog.show();

            TextView view1 = (TextView) dialog.findViewById(R.id.logouttext);
            Button cancelDialogue = (Button) dialog.findViewById(R.id.nobutton);
            cancelDialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            Button submitButton = (Button) dialog.findViewById(R.id.yesbutton);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clears the login flag with a synchronous commit before the login screen is
                    // opened, so the stored state is final when that screen starts.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("loginStatusKey", false);
                    editor.commit();

                    Toast toast = Toast.makeText(SubjectScreen.this, "Logout is Successfull..!!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    dialog.dismiss();
                    Intent intent = new Intent(SubjectScreen.this, UserFragment.class);
                    startActivity(intent);

                }
            });

        }else if (id == R.id.testresult) {
            if (ConnectionDetector.isConnection(this))
            {
                // Both exam fields are set to the practice value before the statistics screen is
                // opened, since that screen reads them from AppConstant.
                AppConstant.selected_exam_type = "Practice Exam";
                AppConstant.selected_exam = "Practice Exam";
                // Opens the statistics screen 1500 ms after the tap, on the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SubjectScreen.this,ShowStatActivity.class);
                        startActivity(intent);
                    }
                }, 1500);

            }
            else
            {
                Toast.makeText(this,"Please Turn On Your Internet Connection..!!",
                        Toast.LENGTH_LONG).show();
            }
        }

        //Close the Drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Reached for every item, including unknown ids, so the drawer always closes.
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }


    /**
     * The Activity's own refresh callback does nothing; pull-to-refresh is handled by the listener
     * set on the layout in onCreate.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Fetches the slider video list from the server with an empty JSON request body, shows it in
     * the horizontal RecyclerView, and then creates the local folders if they are absent; it is
     * the third step of the load chain.
     */
    public class LoadVideoFromDatabase extends AsyncTask<String,Boolean,List<SliderVideoModel>>
    {
        ProgressDialog progressDialog;
        JSONObject jsonObject;

        List<SliderVideoModel> sliderVideos;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Blocking dialog shown for the whole request and dismissed in both result branches.
            progressDialog = new ProgressDialog(SubjectScreen.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<SliderVideoModel> doInBackground(String... strings) {

            jsonObject = new JSONObject();
            String url="http://api.example/eduapp/getallpopulervideo.php";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            sliderVideos = serviceCallFunction.getSliderVideo(url, jsonObject);


            return sliderVideos;
        }

        @Override
        protected void onPostExecute(List<SliderVideoModel> sliderVideoModels) {
            super.onPostExecute(sliderVideoModels);

            Handler handler = new Handler();

            // A null or empty result is handled the same way: the dialog closes and a toast asks
            // the user to retry, leaving the slider unchanged.
            if(sliderVideoModels!=null && sliderVideoModels.size()>0)
            {

                progressDialog.dismiss();
                adapter = new RecyclerViewAdapter(SubjectScreen.this,sliderVideoModels);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else
            {
                progressDialog.dismiss();
                Toast toast=Toast.makeText(SubjectScreen.this,"Problem While Loading VideoSlider Please Try Again", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }

            // Runs whether or not videos loaded, so folder creation is the last step of the chain.
            if (!file.exists()) {
                new CreateDatabase().execute(false);
            }


        }
    }

    /**
     * Opens the user's video screen; it takes a View parameter and is not called from this class.
     */
    public void GoToDirectScreen(View view)
    {
       Intent intent=new Intent(SubjectScreen.this,MyVideoActivity.class);
        startActivity(intent);

    }

    /**
     * First step of the load chain: fetches subjects for the saved standard id, fills the subject
     * grid, then starts LoadAllBoard in every case.
     */
    private class LoadSubjects extends AsyncTask<Boolean, Boolean, List<SubjectModel>> {

        ProgressDialog progressDialog;
        List<SubjectModel> loadedSubjects;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SubjectScreen.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

        }

        @Override
        protected List<SubjectModel> doInBackground(Boolean... aBoolean) {

            // The standard id is appended as the "data" query value; a null id appends the text
            // "null".
            String url = "http://api.example/eduapp/getsubjectbystandard.php?data=";

            SharedPreferences preferences = userDetails;
            JSONObject jsonObject = new JSONObject();
            String medium = preferences.getString("mediumKey", null);
            String standard = preferences.getString("standardKey", null);
            String standardId = preferences.getString("standardIdKey", null);
            url = url + standardId;
            // Spaces in the id are percent-encoded, for example an id "Class 10" yields
            // data=Class%2010.
            url = url.replace(" ", "%20");
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            // The server call receives the JSON object while it is still empty; the medium and
            // standard are added only after the call returns.
            loadedSubjects = serviceCallFunction.loadSubjectsFromServer(url, jsonObject);
            try {
                jsonObject.put("medium", medium);
                jsonObject.put("standard", standard);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return loadedSubjects;
        }

        @Override
        protected void onPostExecute(List<SubjectModel> subjectList) {
            super.onPostExecute(subjectList);
            // Cleared before the result is checked, so a failed load leaves the shared list empty
            // rather than stale.
            mysubjectList.clear();

            if (subjectList != null && subjectList.size() > 0) {

                for (SubjectModel subjectModel : subjectList) {
                    mysubjectList.add(subjectModel);
                }
                // A new adapter is set on each successful load, so the grid shows the refilled
                // list.
                gv.setAdapter(new SubjectAdapter(SubjectScreen.this, mysubjectList, prgmImages));
            } else {
                Toast toast = Toast.makeText(SubjectScreen.this, "Problem While Connecting To Server Please Try Again", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            // Board loading starts even after a failed subject load, so the refresh indicator is
            // still cleared by LoadAllBoard.
            new LoadAllBoard().execute(false);


        }
    }

    /**
     * Second step of the chain: loads every board name into the board spinner, selects the user's
     * saved board if present, then starts LoadVideoFromDatabase.
     */
    private class LoadAllBoard extends AsyncTask<Boolean, Boolean, ArrayList<String>> {

        ArrayList<String> resultBoardList;
        ProgressDialog progressDialog;
        String url = "http://api.example/eduapp/getallboard.php";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SubjectScreen.this);
            progressDialog.setTitle("Please wait Loading Data....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<String> doInBackground(Boolean... aBoolean) {

            resultBoardList = new ArrayList<>();
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            resultBoardList = serviceCallFunction.getAllBoards(url, getApplicationContext());

            return resultBoardList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> boardNames) {
            super.onPostExecute(boardNames);

            // Ends any pull-to-refresh that started this chain, whether or not boards were
            // returned.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            // Clearing first means repeated loads replace the list instead of appending
            // duplicates.
            if (boardcategories.size() > 0) {
                boardcategories.clear();
            }

            if (boardNames.size() > 0) {

                // The placeholder sits at index 0, so real boards start at index 1.
                boardcategories.add("Select Board");

                for (String boardName : boardNames) {

                    boardcategories.add(boardName);
                }
                Toast toast = Toast.makeText(SubjectScreen.this, "Boards Are Loaded Successfully !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                boarddataAdapter.notifyDataSetChanged();

                // The board is stored under "mediumKey" by the standard listener in onStart.
                String savedBoardName = sharedpreferences.getString("mediumKey", null);

                for (String key : AppConstant.boardList.keySet()) {

                    if (AppConstant.boardList.get(key).equals(savedBoardName)) {
                    }

                    // Each key is compared with every spinner entry: for boards ["A","B"] the list
                    // is ["Select Board","A","B"], and a saved name "B" that is also a key selects
                    // index 2.
                    int count = boarddataAdapter.getCount();
                    for (int c = 0; c < count; c++) {

                        // The board is saved by its name, which is the key of the board list.
                        if (key.equals(savedBoardName) && key.equals(boarddataAdapter.getItem(c))) {
                            myboardspinner.setSelection(c);

                        }
                    }
                }
            }

            // Moves the chain on to the slider videos, whether or not boards were found.
            new LoadVideoFromDatabase().execute(videoimages);

        }
    }

    /**
     * Loads the standards for the board name passed as the first argument and replaces the
     * standard spinner's adapter with them.
     */
    private class LoadStandardForBoard extends AsyncTask<String, Boolean, ArrayList<String>> {

        ProgressDialog progressDialog;
        ArrayList<String> resultStandardList;
        /**
         * Each task instance gets its own copy of this field, so the board name is appended only
         * once per run.
         */
        String url = "http://api.example/eduapp/getallstandardbyboard.php?data=";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SubjectScreen.this);
            progressDialog.setTitle("Please wait Loading Data....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<String> doInBackground(String... strings) {

            url = url + strings[0];
            // Board names with spaces are percent-encoded, for example "State Board" becomes
            // data=State%20Board.
            url = url.replace(" ", "%20");
            resultStandardList = new ArrayList<>();

            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            resultStandardList = serviceCallFunction.getAllStandardForBoard(url);

            return resultStandardList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> standardList) {
            super.onPostExecute(standardList);
            // When no standards come back, the old spinner content stays as it is and no toast is
            // shown.
            if (standardList.size() > 0) {
                finalStandardList = new ArrayList<>();
                finalStandardList.add("Select Standard");

                for (String standard : standardList) {

                    finalStandardList.add(standard);
                }

                // A new adapter puts the spinner back on index 0, the "Select Standard"
                // placeholder, which the standard listener ignores.
                standardAdapter = new ArrayAdapter<String>(SubjectScreen.this, android.R.layout.simple_spinner_item, finalStandardList);
                standardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mystdspinner.setAdapter(standardAdapter);
                Toast toast = Toast.makeText(SubjectScreen.this, "Standards Are Loaded Successfully !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Set after a successful load; it is not read in this class.
                loadStandardFlag = true;
            }
        }
    }

    /**
     * Creates the local data folder and its syllabus subfolder when absent, keeping a cancelable
     * dialog on screen meanwhile.
     */
    class CreateDatabase extends AsyncTask<Boolean, Boolean, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(SubjectScreen.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... booleans) {
            try {
                String filePath = AppConstant.DB_PATH + "/system_mpsc";
                File file1 = new File(filePath);

                if (!file1.exists()) {
                    // mkdir creates only the last path level, and its boolean result is not
                    // checked.
                    file1.mkdir();
                }

                File syllabusfile = new File(AppConstant.DB_PATH +
                        "system_mpsc/syllabus");
                if (!syllabusfile.exists()) {

                    syllabusfile.mkdir();
                }

                // Keeps the dialog visible for at least two seconds after the folders are made.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns null; onPostExecute only dismisses the dialog and does not read the value.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            progressDialog.dismiss();
        }
    }

    /**
     * Installs the board listeners again each time the screen resumes, replacing those set in
     * onStart with identical ones.
     */
    @Override
    protected void onResume() {

        super.onResume();
        myboardspinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isSpinnerTouched = true;
                return false;
            }
        });

        myboardspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Spinner selection events also fire for setSelection and adapter changes; the
                // touch flag limits standard loads to cases after the user has touched the
                // spinner.
                if (isSpinnerTouched) {

                    new LoadStandardForBoard().execute(myboardspinner.getSelectedItem().toString());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Installs the board touch and selection listeners and the standard listener, which saves the
     * user's choice and reloads subjects.
     */
    @Override
    protected void onStart() {
        super.onStart();
        myboardspinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isSpinnerTouched = true;
                return false;
            }
        });

        myboardspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (isSpinnerTouched) {

                    new LoadStandardForBoard().execute(myboardspinner.getSelectedItem().toString());

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mystdspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Skips the placeholder, including the automatic selection of index 0 after a new
                // standard adapter is set.
                if (!mystdspinner.getSelectedItem().toString().equals("Select Standard")) {

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Board and standard names are trimmed before being saved, so lookups and
                    // display use the trimmed text.
                    editor.putString("mediumKey", myboardspinner.getSelectedItem().toString().trim());
                    editor.putString("standardKey", mystdspinner.getSelectedItem().toString().trim());
                    // The standard id is taken from the shared name-to-id map; LoadSubjects later
                    // sends this id to the server.
                    editor.putString("standardIdKey", AppConstant.myStandardList.get(mystdspinner.getSelectedItem().toString().trim()));
                    editor.commit();

                    // Shows the just-committed standard, or "Standard" if none is stored.
                    userStandardTextView.setText(sharedpreferences.getString("standardKey", "Standard"));

                    // Restarts the full chain, so boards and slider videos are also reloaded after
                    // a new standard is chosen.
                    new LoadSubjects().execute(false);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * An open drawer is closed first; otherwise the screen exits only on a second press within
     * TIME_DELAY.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {

                // For example a press at 10000 ms after one at 9000 ms exits (9000 + 2000 >
                // 10000), while one at 12000 ms only shows the toast.
                if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
                    super.onBackPressed();

                }
                else{
                    Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
                }
                // Updated after both outcomes, so each press that only shows the toast opens a new
                // two-second window.
                back_pressed = System.currentTimeMillis();

            }
    }


	/**
	 * Handles a task's result map: on a true "flag" it stores the returned lists in AppConstant
	 * and opens a test screen chosen by test_flag, otherwise it shows the map's "msg". Any
	 * exception while reading the map is caught and printed.
	 */
	@Override
	public void onTaskCompleted(HashMap hm) {
		
		try { 
		HashMap res = hm;
		System.out.println(hm);
		// A missing "flag" entry unboxes null in the if below and ends in the outer catch.
		Boolean b = (Boolean) res.get("flag");
		
		
		if (b) {

			if (test_flag == 1) {

				System.out.println();
				// Saves the subject list and the per-subject exam map in AppConstant before
				// opening the screen that reads them.
				AppConstant.sublist = (ArrayList) res.get("sublist");
				AppConstant.sub_exam_list_map = (HashMap) res.get("hm_exam_list");

				System.out.println(hm);

				Intent intent = new Intent(SubjectScreen.this, TestSubActivity.class);
				this.startActivity(intent);
			} else if (test_flag > 1) {

				AppConstant.elist = (ArrayList) res.get("elist");
				Log.d("PracticeExam", "No of Tests=" + AppConstant.elist.size());
				// The test list screen opens only when at least one test came back; with none,
				// nothing is shown.
				if (AppConstant.elist.size() > 0) {
					Log.d("PracticeExam", "Calling Test List");
					Intent intent = new Intent(SubjectScreen.this, TestListActivity.class);
					this.startActivity(intent);
				}
			}
		} else {
			try {
				// A missing or non-string "msg" is caught and replaced by a generic connection
				// message.
				String msg = (String) hm.get("msg");
				CommonActivity.toast(SubjectScreen.this, msg);

			} catch (Exception e) {
				CommonActivity.toast(SubjectScreen.this, "Connection Problem");
			}
		}
    	
		}
		catch (Exception e) {
			
			// Only prints the exception, so the screen stays as it was after a malformed result.
			System.out.println("Exception in "+"SelectSubjectActivity" +e);
		}
	
	}

}
