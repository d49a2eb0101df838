/*
 * Shows the activity_home_revise_video layout and does nothing else; it holds no state.
 */
package hr.drarevio.educationalapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HomeReviseVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_revise_video);



    }
}
