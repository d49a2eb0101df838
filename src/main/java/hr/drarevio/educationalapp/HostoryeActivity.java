/*
 * Acts as a navigation screen: it records a screen view, then wires each button and icon to start
 * another activity and finish itself, so this screen never stays on the back stack behind the one
 * it opens. The back icon and the system back key both lead to SubjectScreen, and both video
 * buttons lead to ExpandableListActivity. The account icon opens EditProfileFragment, and the buy
 * button opens Place_Order_Activity.
 */
package hr.drarevio.educationalapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class HostoryeActivity extends AppCompatActivity {

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_history);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName("HostoryeActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        ImageView backImageView = (ImageView) findViewById(R.id.historyback);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same target as onBackPressed, so both ways back land on
                // SubjectScreen.
                Intent intent = new Intent(HostoryeActivity.this,SubjectScreen.class);
                startActivity(intent);

                finish();
            }
        });

        // Both buttons start ExpandableListActivity with no extras, so they behave the same.
        Button chapter = (Button) findViewById(R.id.videosbutton);
        Button subjectsButton=(Button)findViewById(R.id.videosbutton2);
        subjectsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HostoryeActivity.this,ExpandableListActivity.class);
                startActivity(intent);

                finish();
            }
        });
        chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HostoryeActivity.this,ExpandableListActivity.class);
                startActivity(intent);

                finish();
            }
        });
        ImageView imageView=(ImageView)findViewById(R.id.historyaccount);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HostoryeActivity.this,EditProfileFragment.class);
                // EditProfileFragment stores this extra in its context field when it is present.
                intent.putExtra("cont","hi");
                startActivity(intent);
                finish();

            }
        });

        Button buyButton =(Button)findViewById(R.id.historybuy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HostoryeActivity.this,Place_Order_Activity.class);
                startActivity(intent);

                finish();
            }
        });
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that getBaseContext returns the attached context.
        MultiDex.install(getBaseContext());
    }
    /**
     * Replaces the default back behaviour: it always opens SubjectScreen instead of returning to
     * whatever started this activity.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this,SubjectScreen.class);
        startActivity(intent);

        finish();
    }
}
