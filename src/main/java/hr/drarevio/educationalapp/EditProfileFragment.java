/*
 * Lets the user edit their stored profile. It prefills email, phone and password from the
 * "homepreferences" store, loads board names from the server into one spinner, and reloads the
 * standard spinner from the server each time a board is picked. Save checks that phone, password
 * and a standard are filled in, packs the form into a UserModel and sends it in the background
 * through UpdateUserProfiles. On success the new board, standard and phone are written back to the
 * same preferences and the user moves on to UserFragment; on failure the form stays open.
 * Standards are fetched only after a board is selected, which can happen only once LoadAllBoard
 * has filled the board adapter.
 */
package hr.drarevio.educationalapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import hr.drarevio.educationalapp.modeels.UserModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileFragment extends AppCompatActivity{

    /**
     * Holds the "cont" extra when the caller sets one, as HostoryeActivity does; otherwise it
     * stays null.
     */
    String context;
    EditText mobileNumberEditText;
    EditText passwordEditText;
    TextView profileBirthdayText;
    /**
     * Backs the birthday picker: it starts at the current date and keeps the last picked date, so
     * the dialog reopens there.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;
    EditText profileNameEditText;
    EditText profileMailEditText;
    EditText profilePlaceText;
    String subjectId, chapterId, chapterName;
    private Tracker mTracker;
    /**
     * Opened in onCreate on "homepreferences". It is read for the prefill and the userId, and
     * written after a successful update.
     */
    SharedPreferences sharedpreferences;

    /**
     * Backing list of boardDataAdapter. LoadAllBoard appends to it and then notifies the adapter,
     * so it must stay the same list instance that was handed to the adapter.
     */
    List<String> boardList;
    ArrayAdapter<String> boardDataAdapter;
    /**
     * Initial backing list for standardAdapter. LoadStandardForBoard replaces the whole adapter
     * instead of filling this list.
     */
    List<String> standardList;
    ArrayAdapter<String> standardAdapter;
     Spinner boardSpinner;
     Spinner standardSpinner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_profile_fragment);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("EditProfileFragment");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Spinner genderSpinner = (Spinner) findViewById(R.id.genderspinner);

        sharedpreferences = getSharedPreferences("homepreferences",
                Context.MODE_PRIVATE);
         boardSpinner = (Spinner) findViewById(R.id.boardspinner);
         standardSpinner = (Spinner) findViewById(R.id.standardspin);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // Fixed gender choices; "Male" is selected by default because it is the first item.
        categories.add("Male");
        categories.add("Female");

        Intent intent = getIntent();
        if (intent.hasExtra("cont")) {
            context = intent.getStringExtra("cont");
        }
        // The adapters are bound to empty lists before LoadAllBoard starts, so its onPostExecute
        // can fill boardList and refresh the spinner in place.
        boardList = new ArrayList<>();
        standardList = new ArrayList<>();
        boardDataAdapter= new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,boardList);
        boardDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        boardSpinner.setAdapter(boardDataAdapter);

        standardAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,standardList);
        standardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        standardSpinner.setAdapter(standardAdapter);

        // Runs the board download behind a non-cancelable dialog; the Boolean argument is not
        // read.
        new LoadAllBoard().execute(false);

        ImageView profileImageView = (ImageView) findViewById(R.id.profilebacks);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Leaves without saving anything.
                    finish();
           }
        });

        mobileNumberEditText = (EditText) findViewById(R.id.mobilenumber);
        passwordEditText = (EditText) findViewById(R.id.passwordedit);
        profileBirthdayText = (TextView) findViewById(R.id.birthdaytext);
        profileMailEditText=(EditText)findViewById(R.id.profilemailtext);
        profileNameEditText=(EditText)findViewById(R.id.profilenametext);
        profilePlaceText=(EditText)findViewById(R.id.profileplacetext);

        // Calendar.getInstance gives the current date, so the first picker opens on today.
        myCalendar = Calendar.getInstance();
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view,int year,int monthOfYear, int dayOfMonth){
                myCalendar.set(Calendar.YEAR,year);
                myCalendar.set(Calendar.MONTH,monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                // Only the date fields of myCalendar change; the label is then refreshed from it.
                updateLabel();
            }
        };

        // Missing keys give null, and setText(null) leaves the field empty.
        String mailid = sharedpreferences.getString("emailKey",null);
        String mobileNumber = sharedpreferences.getString("phoneKey",null);
        String passwordText = sharedpreferences.getString("passwordKey",null);

        profileMailEditText.setText(mailid);
        mobileNumberEditText.setText(mobileNumber);
        passwordEditText.setText(passwordText);

                profileBirthdayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens at the date held in myCalendar; the chosen date comes back through
                        // the date listener above.
                        new DatePickerDialog(EditProfileFragment.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();

                    }
                });
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                genderSpinner.setAdapter(dataAdapter);

                Button saveProfileButton = (Button) findViewById(R.id.saveprofilebutton);
                saveProfileButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Email, name and birthday may be blank. Phone and password must hold
                        // non-space text, and a standard must be selected, which requires a
                        // finished standards load.
                        if(mobileNumberEditText.getText().toString().trim().length()>0&&passwordEditText.getText().toString().trim().length()>0&&standardSpinner.getSelectedItem()!=null) {

                            UserModel userModel = new UserModel();
                            userModel.setMobileNumber(mobileNumberEditText.getText().toString().trim());
                            userModel.setEmail(profileMailEditText.getText().toString().trim());
                            // The password is sent as typed, without trimming, unlike the other
                            // text fields.
                            userModel.setPassword(passwordEditText.getText().toString());
                            userModel.setStandard(standardSpinner.getSelectedItem().toString());
                            // userId comes from the stored login data, not from the form.
                            userModel.setUserid(sharedpreferences.getString("userId", null));
                            // Maps the selected board name to its id through
                            // AppConstant.boardList, the same map LoadAllBoard matches saved names
                            // against.
                            userModel.setBoardId(AppConstant.boardList.get(boardSpinner.getSelectedItem().toString()));
                            userModel.setUserName(profileNameEditText.getText().toString().trim());
                            userModel.setGender(genderSpinner.getSelectedItem().toString().trim());

                            // The network work happens in UpdateUserProfiles; this listener only
                            // builds the model.
                            new UpdateUserProfiles().execute(userModel);

                }else{
                            // Shown when any required field fails the check; nothing is sent.
                            Toast toast= Toast.makeText(EditProfileFragment.this,"Dear User Please Check Some Fields Are Blank !!",Toast.LENGTH_SHORT);toast.setGravity(Gravity.CENTER,0,0);toast.show();
                        }
                    }
                });
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that getBaseContext returns the context just
        // attached.
        MultiDex.install(getBaseContext());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Every board selection, including the first one the spinner makes once boards are loaded,
        // starts a new LoadStandardForBoard with the board name. A fresh task is needed each time
        // because an AsyncTask runs only once.
        boardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                 new LoadStandardForBoard().execute(boardSpinner.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void updateLabel() {

        // Example: 5 March 1998 is shown as 05/03/98. Locale.US makes the output independent of
        // the device locale.
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        profileBirthdayText.setText(sdf.format(myCalendar.getTime()));
    }


    /**
     * Simulated update: it waits three seconds in the background, reports success and restarts
     * this screen as a new EditProfileFragment, sending no data. The save button uses
     * UpdateUserProfiles instead.
     */
    class UpdateUserProfile extends AsyncTask<Boolean, Boolean, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EditProfileFragment.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute never reads this null result.
            return null;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            progressDialog.hide();
            Toast toast = Toast.makeText(EditProfileFragment.this, "Profile Updated Successfully !!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);toast.show();

            Intent intent = new Intent(EditProfileFragment.this, EditProfileFragment.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Downloads board names through ServiceCallFunction.getAllBoards, appends them to boardList
     * and preselects the board saved under "mediumKey".
     */
    private class LoadAllBoard extends AsyncTask<Boolean,Boolean,ArrayList<String>>{

        ArrayList<String> resultBoardList;
        String url = "http://learning.example/app/getallboard.php";
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EditProfileFragment.this);
            progressDialog.setTitle("Please wait Loading Data....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected ArrayList<String> doInBackground(Boolean... params) {
            resultBoardList = new ArrayList<>();
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            resultBoardList = serviceCallFunction.getAllBoards(url,getApplicationContext());

            return resultBoardList;
        }
        @Override
        protected void onPostExecute(ArrayList<String> boardNames) {
            super.onPostExecute(boardNames);
            progressDialog.dismiss();
            if(boardNames.size()>0){

                for(String boardName: boardNames){
                    boardList.add(boardName);
                }
                Toast toast = Toast.makeText(EditProfileFragment.this, "Boards Are Loaded Successfully !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                boardDataAdapter.notifyDataSetChanged();

                // This is the board name saved at login or after the last update. It is null if
                // none was saved, in which case no key matches and nothing is preselected.
                String savedBoardName = sharedpreferences.getString("mediumKey", null);



                // For each known board name this scans the adapter, and a selection is made only
                // where the key, the saved name and the adapter item all match. Example: the
                // adapter holds ["A", "B"], the saved name is "B" and "B" is a key of
                // AppConstant.boardList, so setSelection(1) runs.
                for(String key:AppConstant.boardList.keySet()){
                    if(AppConstant.boardList.get(key).equals(savedBoardName)){

                    }
                    int count = boardDataAdapter.getCount();

                    for(int c = 0; c < count; c++) {

                        // The board is saved by its name, which is the key of the board list.
                        if (key.equals(savedBoardName) && key.equals(boardDataAdapter.getItem(c))) {
                            // When this changes the selected position, the listener set in onStart
                            // loads that board's standards.
                            boardSpinner.setSelection(c);
                        }
                    }
                }

            }
        }
    }
    /**
     * Fetches the standards for one board name and swaps them into the standard spinner.
     */
    private class LoadStandardForBoard extends AsyncTask<String,Boolean,ArrayList<String>>{
        ArrayList<String> resultStandardList;
        String url = "http://learning.example/app/getallstandardbyboard.php?data=";
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EditProfileFragment.this);
            progressDialog.setTitle("Please wait Loading Data....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // url is a field of this task instance and each execute uses a new instance, so the
            // name is appended only once. Spaces become %20; for example, a board named "State
            // Board" is sent as data=State%20Board.
            url = url+params[0];
            url =url.replace(" ","%20");
            resultStandardList = new ArrayList<>();
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            resultStandardList = serviceCallFunction.getAllStandardForBoard(url);
            return resultStandardList;
        }
        @Override
        protected void onPostExecute(ArrayList<String> standards) {
            super.onPostExecute(standards);

            progressDialog.dismiss();
            // A new adapter over the returned list drops the old selection, so the first standard
            // becomes selected. On an empty list the previous standards stay in the spinner.
            if(standards.size()>0){
                standardAdapter = new ArrayAdapter<String>(EditProfileFragment.this,android.R.layout.simple_spinner_item,standards);
                standardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                standardSpinner.setAdapter(standardAdapter);
                Toast toast = Toast.makeText(EditProfileFragment.this, "Standards Are Loaded Successfully !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }
    }

    /**
     * Sends the edited profile. On success it copies the new values into the shared preferences
     * before moving to UserFragment.
     */
    private class UpdateUserProfiles extends AsyncTask<UserModel, Boolean, Boolean> {
        ProgressDialog progressDialog;
        String url = "http://www.learning.example/app/updateprofile.php?data=";
        JSONObject jsonObject;
        boolean result;
        UserModel userModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(EditProfileFragment.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(UserModel... params) {

            // Kept in a field so that onPostExecute can read the values that were sent.
            userModel = params[0];

            // The server expects the profile fields joined by "?" in the data parameter
            url = url + params[0].getUserid() + "?" + params[0].getBoardId() + "?" + params[0].getStandard() + "?" + Uri.encode(params[0].getPassword()) + "?" + Uri.encode(params[0].getMobileNumber());
            Gson gson = new Gson();
            // Only spaces are replaced here. Password and mobile number were already encoded by
            // Uri.encode, so this affects the ids and the standard; for example, "Class 10"
            // becomes Class%2010.
            url = url.replace(" ", "%20");
            // The same model is also sent as a JSON body, built by Gson and parsed again into a
            // JSONObject.
            String jsonString = gson.toJson(params[0]);
            try {
                jsonObject = new JSONObject(jsonString);
                ServiceCallFunction serviceCallFunction = new ServiceCallFunction();

                result = serviceCallFunction.updateUserProfile(url, jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // result starts as false, so a JSON parse failure is reported as a failed update.
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // doInBackground always returns the boxed primitive result, so this value is never
            // null.
            if (aBoolean) {
                SharedPreferences.Editor set = sharedpreferences.edit();
                // As at login: the board name under "mediumKey", its id under "boardName".
                set.putString("mediumKey", boardSpinner.getSelectedItem().toString());
                set.putString("boardName", userModel.getBoardId());
                // Looks up the standard id by name in AppConstant.myStandardList.
                set.putString("standardIdKey", AppConstant.myStandardList.get(userModel.getStandard()));
                set.putString("phoneKey",userModel.getMobileNumber());
                set.putString("standardKey",userModel.getStandard());
                // commit writes synchronously, so the values are stored before UserFragment is
                // started.
                set.commit();

                progressDialog.dismiss();
                Toast toast = Toast.makeText(EditProfileFragment.this, "Profile Updated Successfully !!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Intent intent = new Intent(EditProfileFragment.this, UserFragment.class);

                startActivity(intent);
                finish();

            } else {
                // The form keeps its input so the user can try again.
                progressDialog.dismiss();
                Toast toast = Toast.makeText(EditProfileFragment.this, "Error While Updating Profile,Please Try Again..!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
