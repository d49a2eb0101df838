/*
 * Shows the chapters of one subject, taken from the "subjectid" intent extra, under the standard
 * saved in the "homepreferences" preferences. LoadSubjectChapterss fetches the chapters on a
 * background thread when the screen is created and on each pull-to-refresh made while online. A
 * non-empty result replaces the list adapter and then starts FreeVideoForSubject, which requests a
 * free video id for the same subject and shows a toast only when that id is null. As a
 * TaskListener, the activity can also send a "getexams" request through performTestOperation.
 * onTaskCompleted stores the returned exams in AppConstant.elist and opens TestListActivity only
 * when the list has entries.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.MyVideoBaseAdapter;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.ExamModel;
import hr.drarevio.networkconnection.ConnectionDetector;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyVideoActivity extends AppCompatActivity implements TaskListener {
    ListView listView;
    View view;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    static Bundle bundle;
    public static final String[] title = new String[] { "Friction", "Sound",
            "Chemical Effects of Electric Current" };

    public static final String[] status = new String[] { "Watch video", "Topic covered" };
    MyVideoBaseAdapter myVideoBaseAdapter;

    String subjectId,standard;
    SwipeRefreshLayout swipeRefreshLayout;
    List<VideoRowItemss> rowItems;
    private int idCount;
    TextView mPlayTimeTextView, videoStandardTextView;
    public static int test_flag = 1;
    TextView textView;
    TextView testTextView;
    LinearLayout upperLinearLayout, lowerLinearLayout;
    SharedPreferences sharedpreferences;
    private Tracker mTracker;
    ImageView chapterbackarrowImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_video);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("MyVideoActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Intent intent=getIntent();
        // When the extra is missing, subjectId stays null, and the request strings built later end
        // in the text "null" because Java string concatenation renders null that way.
        if (intent!=null && intent.hasExtra("subjectid")){
            subjectId=intent.getStringExtra("subjectid");
        }
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.myvideorefresh);
        videoStandardTextView = ((TextView) findViewById(R.id.videostandardtextview));
        sharedpreferences = this.getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        // Falls back to the literal "standard" when no standard has been saved under
        // "standardKey".
        standard = sharedpreferences.getString("standardKey", "standard");
        videoStandardTextView.setText(standard);
        // Adds one row item per title entry, then one per status entry, in that order, giving five
        // items.
        rowItems = new ArrayList<VideoRowItemss>();
        for (int i = 0; i < title.length; i++) {
            VideoRowItemss item = new VideoRowItemss(title[i]);
            rowItems.add(item);

        }
        for (int i = 0; i < status.length; i++) {
            VideoRowItemss item = new VideoRowItemss(status[i]);
            rowItems.add(item);

        }

        listView = (ListView) findViewById(R.id.myvideolist);
        // Keeps the list empty until LoadSubjectChapterss installs an adapter for the fetched
        // chapters.
        listView.setAdapter(null);
        chapterbackarrowImageView=(ImageView) findViewById(R.id.videobacksss);
        chapterbackarrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load runs without the connectivity check that the refresh listener applies
        // below.
        new LoadSubjectChapterss().execute(subjectId);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, this stops any running spinner and shows a toast instead of starting a
                // request, so a refresh never sits waiting on a task that was never run.
                if(ConnectionDetector.isConnectionAvailable(MyVideoActivity.this)){
                    swipeRefreshLayout.setRefreshing(true);
                    new LoadSubjectChapterss().execute(subjectId);
                }else{
                    if(swipeRefreshLayout.isRefreshing()){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Toast toast=Toast.makeText(MyVideoActivity.this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0, 0);
                    toast.show();
                }
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super.attachBaseContext must run first, because getBaseContext() returns the context it
        // stores.
        MultiDex.install(getBaseContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public void onTaskCompleted(HashMap hm) {
        try {
            HashMap res = hm;
            Boolean b = (Boolean) res.get("flag");
            if (b) {

                // The exam list goes into the shared static AppConstant.elist before
                // TestListActivity starts. For example, an empty list shows a toast and opens
                // nothing.
                AppConstant.elist = (ArrayList<ExamModel>) res.get("elist");
                if(AppConstant.elist.size()>0) {
                    Intent intent = new Intent(this, TestListActivity.class);
                    startActivity(intent);
                }else {
                    CommonActivity.toast(this, "Selected Chapter does not have any exam");
                }
            } else {
                try {
                    // A value under "msg" that is not a String fails the cast, and the fallback
                    // "Connection Problem" toast is shown instead.
                    String msg = (String) hm.get("msg");
                    CommonActivity.toast(this, msg);
                } catch (Exception e) {
                    CommonActivity.toast(this, "Connection Problem");
                }

            }
        }catch (Exception e){
            System.out.println("Exception in TestSubActivity"+e);
        }

    }
    /**
     * Reads AppConstant.chapterId and AppConstant.selected_exam_type at call time, so both must be
     * set before this runs.
     */
    public void performTestOperation(MyVideoActivity myVideoActivity)
    {
        HashMap req = new HashMap();
        req.put("method", "getexams");
        req.put("chapterid", AppConstant.chapterId);
        req.put("examtype", AppConstant.selected_exam_type);
        CommonActivity.MyAsynchTaskExecutor m = new CommonActivity.MyAsynchTaskExecutor(
                myVideoActivity);
        m.execute(req);
    }
    /**
     * Chained after a successful chapter load. Its non-cancelable spinner blocks the screen until
     * the free-video request returns, and the returned id only decides whether a failure toast
     * appears.
     */
    private class FreeVideoForSubject extends AsyncTask<Boolean,Boolean,String>{
        List<MyChapterModel> loadedChapters;
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(MyVideoActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Boolean... params) {
            String url="http://app.example/eduapp/getfreevideoofsubject.php?data=";
            url=url+subjectId;
            JSONObject jsonObject= new JSONObject();
            ServiceCallFunction serviceCallFunction=new ServiceCallFunction();
            // A null result is treated as failure in onPostExecute.
            String videoId=serviceCallFunction.getFreeVideoForSubject(url, jsonObject);
            return videoId;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed in both branches, so it never outlives the task.
            if(s!= null){
                progressDialog.dismiss();
            }
            else{
                progressDialog.dismiss();
                Toast toast=Toast.makeText(MyVideoActivity.this,"Problem While Loading Chapters Please Try Again", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }
    }
    /**
     * Fetches the chapters for subjectId and rebuilds the list adapter. Runs on
     * create and on each online refresh.
     */
    private class LoadSubjectChapterss extends AsyncTask<String,Boolean,List<MyChapterModel>>{
        List<MyChapterModel> loadedChapters;
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(MyVideoActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<MyChapterModel> doInBackground(String... params) {
            // An empty JSON object is passed with the request, and the subject is sent only in the
            // query string.
            jsonObject=new JSONObject();
            String url="http://app.example/eduapp/getchapters.php?data="+subjectId;
            ServiceCallFunction serviceCallFunction=new ServiceCallFunction();
            loadedChapters=serviceCallFunction.loadChaptersFromServer(url,jsonObject);
            return loadedChapters;
        }

        @Override
        protected void onPostExecute(List<MyChapterModel> chapterModels) {
            super.onPostExecute(chapterModels);
            // The refresh spinner is stopped whether the load succeeded or failed.
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            // A null list and an empty list both count as failure. The adapter from an earlier
            // load then stays in place.
            if(chapterModels!=null && chapterModels.size()>0) {
                progressDialog.dismiss();
                Toast toast=Toast.makeText(MyVideoActivity.this,"Chapters Loaded Successfully !!",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                listView.setAdapter(null);
                // Each successful load builds a new adapter from the returned chapters and the
                // current subjectId rather than updating the old one.
                myVideoBaseAdapter = new MyVideoBaseAdapter(MyVideoActivity.this,
                        chapterModels,subjectId);
                listView.setAdapter(myVideoBaseAdapter);
                myVideoBaseAdapter.notifyDataSetChanged();
                // The free-video request starts only after the chapter list has been shown.
                new FreeVideoForSubject().execute(false);
            }
            else{
                progressDialog.dismiss();
                Toast toast=Toast.makeText(MyVideoActivity.this,"Problem While Loading Chapters Please Try Again",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }
    }

}
