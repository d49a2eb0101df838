/*
 * Opens a YouTube player and fetches the popular-video list on a background task, both started
 * from onCreate. Player setup reports back through onInitializationSuccess, which keeps the player
 * in youTubePlayer and loads the "videoid" extra. Meanwhile LoadPopularVideos blocks the screen
 * with a spinner, calls the service off the main thread and fills videoListView. The list adapter
 * receives whatever player youTubePlayer holds when the list arrives.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import hr.drarevio.educationalapp.adapters.ShowVideoBaseAdapter;
import hr.drarevio.educationalapp.modeels.SliderVideoModel;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.List;

import org.json.JSONObject;

/**
 * Plays the video of the "videoid" extra and lists the popular videos, each of which plays in the
 * same player.
 */
public class ShowVideoActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Passed to YouTubePlayerView.initialize here and also by VideoDetailActivity.
     */
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
    /**
     * Set only in onInitializationSuccess, so it is null until the player reports ready.
     */
    YouTubePlayer youTubePlayer;
    ListView videoListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_video);
        videoListView = (ListView) findViewById(R.id.showvideolist);
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.showvideoplayer);
        // Setup is asynchronous, and the result comes back to this activity in
        // onInitializationSuccess.
        playerView.initialize(DEVELOPER_KEY, this);
        // The Boolean argument is never read by doInBackground.
        new LoadPopularVideos().execute(false);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;
        String videoId = getIntent().getStringExtra("videoid");
        // wasRestored is true when the player brings back its own state, and reloading then would
        // restart the video. A missing extra leaves the player empty.
        if (!wasRestored && videoId != null) {
            player.loadVideo(videoId);
        }
    }

    private class LoadPopularVideos extends AsyncTask<Boolean, Boolean, List<SliderVideoModel>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ShowVideoActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<SliderVideoModel> doInBackground(Boolean... params) {
            // Posts an empty JSON body and returns the list that the service call builds.
            return new ServiceCallFunction().getShowVideo("http://api.example/eduapp/getallpopulervideo.php", new JSONObject());
        }

        @Override
        protected void onPostExecute(List<SliderVideoModel> videos) {
            progressDialog.dismiss();
            // An empty list counts as a failed load and shows a centred toast instead of an empty
            // list.
            if (videos.size() > 0) {
                videoListView.setAdapter(new ShowVideoBaseAdapter(ShowVideoActivity.this, videos, youTubePlayer));
            } else {
                Toast toast = Toast.makeText(ShowVideoActivity.this, "Problem While Loading Videos Please Try Again", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
