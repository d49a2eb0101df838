/*
 * Loads every video from DatabaseHelper once in onCreate and lists each one by its name and
 * standard. A tap takes the video at the same position in the loaded list and hands its video_url
 * to ShowVideoActivity. An empty list shows a centred toast instead. Back always goes to
 * StudyActivity and finishes this screen.
 */
package hr.drarevio.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.ShowVideoActivity;
import hr.drarevio.educationalapp.StudyActivity;
import hr.drarevio.helper.DatabaseHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The stored videos of the study section; one plays in ShowVideoActivity.
 */
public class VideoStandardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_standard);
        // Final so the click listener can use it; the list is read only once, so rows stored later
        // appear only when the screen is created again.
        final LinkedList<VideoModel> videos = new DatabaseHelper(this).getVideos();
        List<String> names = new ArrayList<String>();
        for (VideoModel video : videos) {
            // Example: name Algebra and standard 10th give Algebra (10th); a null part prints as
            // null.
            names.add(video.getName() + " (" + video.getStandard() + ")");
        }
        ListView videoListView = (ListView) findViewById(R.id.videostandardlist);
        videoListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoStandardActivity.this, ShowVideoActivity.class);
                // position fits both lists only because names was built from videos in the same
                // order.
                intent.putExtra("videoid", videos.get(position).getVideo_url());
                startActivity(intent);
            }
        });
        if (videos.isEmpty()) {
            Toast toast = Toast.makeText(this, "No data found,This Feature will be available soon !!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, StudyActivity.class));
        finish();
    }
}
