/*
 * Shows one chapter's topic videos under a YouTube player. onCreate takes the chapter id from the
 * "chapterid" extra or from AppConstant.chapterId, sets the header from "chaptername", starts
 * player setup and launches LoadTopics with that id. LoadTopics blocks the screen with a spinner
 * and fetches a map of free and locked topic lists. It hands the joined list to LiveVideoAdapter
 * together with subjectId, the player and the chapter id. The player reaches the adapter only
 * through youTubePlayer, which onInitializationSuccess sets.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import hr.drarevio.educationalapp.adapters.LiveVideoAdapter;
import hr.drarevio.educationalapp.modeels.TopicModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The topics of a chapter with the player: free topics play, locked ones offer the premium
 * plans. The chapter comes from the "chapterid" extra, else the last chapter picked.
 */
public class VideoDetailActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Null until onInitializationSuccess, so the adapter gets whatever this holds when the topics
     * arrive.
     */
    YouTubePlayer youTubePlayer;
    ListView topicListView;
    /**
     * Both ids are kept as text. chapterId goes into the request and both go to the adapter.
     * subjectId is null when the "subjectid" extra is absent.
     */
    String chapterId, subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_detail);
        Intent intent = getIntent();
        // The extra takes priority. Without it, the int in AppConstant.chapterId is used as text,
        // so 12 becomes "12".
        chapterId = intent.hasExtra("chapterid") ? intent.getStringExtra("chapterid") : String.valueOf(AppConstant.chapterId);
        subjectId = intent.getStringExtra("subjectid");
        ((TextView) findViewById(R.id.videodetailchapter)).setText(intent.hasExtra("chaptername") ? "Ch. " + intent.getStringExtra("chaptername") : "");
        topicListView = (ListView) findViewById(R.id.videodetaillist);
        ImageView backImageView = (ImageView) findViewById(R.id.videodetailbackarray);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.videodetailplayer);
        // Uses the same key as ShowVideoActivity.
        playerView.initialize(ShowVideoActivity.DEVELOPER_KEY, this);
        // The chapter id is the task's only parameter, read back as params[0].
        new LoadTopics().execute(chapterId);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Only stores the player; no video is loaded when the screen opens.
        youTubePlayer = player;
    }

    private class LoadTopics extends AsyncTask<String, Boolean, HashMap<String, List<TopicModel>>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(VideoDetailActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected HashMap<String, List<TopicModel>> doInBackground(String... params) {
            // The chapter id is appended to the query string as the "data" parameter, without
            // encoding.
            return new ServiceCallFunction().loadChapterTopics("http://edu-app.example/api/getchaptertopic.php?data=" + params[0], new JSONObject());
        }

        @Override
        protected void onPostExecute(HashMap<String, List<TopicModel>> topics) {
            progressDialog.dismiss();
            // A reply without the "freevideolist" key counts as a failed load.
            if (topics.containsKey("freevideolist")) {
                // Copying into a new list keeps the map's own list unchanged when the locked
                // topics are added. Free topics come first, then locked ones.
                List<TopicModel> topicList = new ArrayList<TopicModel>(topics.get("freevideolist"));
                topicList.addAll(topics.get("lockedvideolist"));
                topicListView.setAdapter(new LiveVideoAdapter(VideoDetailActivity.this, topicList, subjectId, youTubePlayer, chapterId));
            } else {
                Toast toast = Toast.makeText(VideoDetailActivity.this, "Problem While Connecting To Server Please Try Again", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
