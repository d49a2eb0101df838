/*
 * Lists the topics covered by one chapter and offers a premium upgrade from any topic. onCreate
 * reads the chapter id, subject id and chapter name from the launching intent, shows the name as a
 * header and starts LoadChapterTopic. That task fetches the topics on a worker thread and then
 * installs a fresh TopicCoveredAdapter or shows an error toast. Pull-to-refresh reruns the same
 * task when a connection is available. Tapping any row opens a premium dialog whose link forwards
 * the same ids to ExpandableListActivity.
 */
package hr.drarevio.educationalapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.drarevio.educationalapp.adapters.TopicCoveredAdapter;
import hr.drarevio.educationalapp.modeels.TopicModel;
import hr.drarevio.networkconnection.ConnectionDetector;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTopicCoveredActivity extends AppCompatActivity {
    ImageView topicCoveredImageView;
    SwipeRefreshLayout swipeRefreshLayout;
    ListView topicCoveredListView;
    TopicCoveredAdapter topicCoveredAdapter;
    List chapterTopicList;
    String chapterId;
    String subjectId;
    TextView chapterNameTextView;
    String chapterName;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.topiccoverddesign);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("MyTopicCoveredActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        chapterNameTextView = (TextView) findViewById(R.id.chapternametextview);
        topicCoveredImageView = (ImageView) findViewById(R.id.topiccoveredbackarray);
        topicCoveredListView    = (ListView) findViewById(R.id.topiccoveredlistview);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.topicrefresh);

        // The row position and id are ignored, so every row shows the same dialog.
        topicCoveredListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final Dialog dialog = new Dialog(MyTopicCoveredActivity.this);
                dialog.setContentView(R.layout.premium_layout);
                dialog.setTitle("Become Premium Member");
                // Not cancellable, so Back or a tap outside does not close it; the cancel text is
                // the way out.
                dialog.setCancelable(false);
                dialog.show();

                TextView cancelDialogue = (TextView) dialog.findViewById(R.id.cancelpremium);
                cancelDialogue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                TextView premiumText = (TextView) dialog.findViewById(R.id.premiumtext);
                premiumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked when the link is tapped, not when the dialog
                        // opens; when offline, the dialog stays up and a centered toast asks the
                        // user to enable the internet connection.
                        if (ConnectionDetector.isConnectionAvailable(MyTopicCoveredActivity.this)) {
                            Intent intent = new Intent(MyTopicCoveredActivity.this, ExpandableListActivity.class);
                            // The ids and name are read from the fields at tap time, so they carry
                            // the values set from the intent further down in onCreate.
                            intent.putExtra("cont", "topic");
                            intent.putExtra("subjectid", subjectId);
                            intent.putExtra("chapterid", chapterId);
                            intent.putExtra("chaptername", chapterName);
                            startActivity(intent);
                        } else {
                            Toast toast=Toast.makeText(MyTopicCoveredActivity.this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                    }
                });
            }
        });

        Intent intent = getIntent();
        // Each extra is copied only if present; a missing one leaves its field null, and that null
        // flows into the header text, the request URL and the adapters.
        if (intent.hasExtra("chapterid")) {
            chapterId = intent.getStringExtra("chapterid");
        }
        if (intent.hasExtra("subjectid")) {
            subjectId = intent.getStringExtra("subjectid");
        }
        if (intent.hasExtra("chaptername")) {
            chapterName = intent.getStringExtra("chaptername");
        }

        topicCoveredImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chapterNameTextView.setText("Ch. "+chapterName);

        chapterTopicList = new ArrayList<>();

        // The task starts only after chapterId is set above, because doInBackground builds the
        // request URL from it.
        new LoadChapterTopic().execute(false);

        topicCoveredListView = (ListView) findViewById(R.id.topiccoveredlistview);

        topicCoveredAdapter = new TopicCoveredAdapter(this,chapterTopicList,subjectId,chapterId);

        // The list stays empty until onPostExecute sets an adapter built from the loaded topics.
        topicCoveredListView.setAdapter(null);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(ConnectionDetector.isConnectionAvailable(MyTopicCoveredActivity.this)) {
                    // The task's onPostExecute turns the spinner off again, whether loading
                    // succeeded or failed.
                    swipeRefreshLayout.setRefreshing(true);
                    new LoadChapterTopic().execute(false);
                }
                else {
                    // The layout starts its own spinner on the pull gesture, so it is stopped here
                    // when no request will be made.
                    if(swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    Toast toast=Toast.makeText(MyTopicCoveredActivity.this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(getBaseContext());
    }

    private class LoadChapterTopic extends AsyncTask<Boolean, Boolean, List<TopicModel>> {

        ProgressDialog progressDialog;
        /**
         * Stays null unless the service call returns, so a JSONException while building the body
         * makes doInBackground return null and onPostExecute reports the error.
         */
        List<TopicModel> loadedTopics;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyTopicCoveredActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<TopicModel> doInBackground(Boolean... params) {

            String url = "http://edu-app.example/api/getchaptertopic.php?data=";
            JSONObject jsonObject = new JSONObject();
            url = url+chapterId;
            // Only spaces are escaped; for example, a chapter id "ch 1" becomes "ch%201" in the
            // query string.
            url = url.replace(" ","%20");
            try {
                // Both fields are sent as empty strings, together with the URL, to
                // getTopicsForChapter.
                jsonObject.put("medium","");
                jsonObject.put("standard","");

                ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
                loadedTopics = serviceCallFunction.getTopicsForChapter(url,jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return loadedTopics;
        }

        @Override
        protected void onPostExecute(List<TopicModel> topicList) {
            super.onPostExecute(topicList);
            // On a pull-to-refresh both the spinner and the progress dialog are showing, so both
            // are cleared on this path.
            if(swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // An empty list and a null list are treated alike: both dismiss the dialog and show
            // the same server error toast.
            if(topicList != null && topicList.size() > 0) {
                topicCoveredListView.setAdapter(new TopicCoveredAdapter(MyTopicCoveredActivity.this,topicList,subjectId,chapterId));
                progressDialog.dismiss();
            }
            else {
                progressDialog.dismiss();
                Toast toast=Toast.makeText(MyTopicCoveredActivity.this,"Problem While Connecting To Server Please Try Again",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }
    }
}
