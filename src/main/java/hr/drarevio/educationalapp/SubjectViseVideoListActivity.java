/*
 * Shows a screen headed with a subject name taken from the "subject" extra of the launching
 * intent. Before that, it reports a screen view through the application's shared analytics
 * tracker. The subject name is added after whatever text the label already holds, and multidex
 * support is installed when the base context is attached.
 */
package hr.drarevio.educationalapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SubjectViseVideoListActivity extends AppCompatActivity {
    String subjectname;
    private Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subject_vise_video_list);


        //Google Analytics Initialised
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        //Tracking Screen
        mTracker.setScreenName("Splash_Screen_Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        //get the subject name
        Intent intent =getIntent();
        if(intent.hasExtra("subject")){
            subjectname =intent.getStringExtra("subject");
        }

        //Select Subject textView
        TextView mSelectedSubjectTextView =(TextView)findViewById(R.id.subjectnameselected);
        // If the intent had no "subject" extra, subjectname is still null here, and string
        // concatenation appends " null" to the label.
        mSelectedSubjectTextView.append(" "+subjectname);


    }
    //this code for multidex
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so the multidex install happens before any class
        // from a secondary dex is needed.
        MultiDex.install(getBaseContext());
    }
}
