/*
 * Entry point that opens SubjectScreen when the stored loginStatusKey is true, otherwise
 * UserFragment. It closes itself right away, so back from either screen does not return here.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The launcher and the target of a push notification: opens the home screen when the account is
 * logged in, else the login screen, and closes itself.
 */
public class MainMenuActivity extends Activity {

    /**
     * Read by TestListActivity when a test is picked; nothing here changes it.
     */
    public static int test_flag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        SharedPreferences sharedpreferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        Intent intent;
        if (sharedpreferences.getBoolean("loginStatusKey", false)) {
            intent = new Intent(this, SubjectScreen.class);
        } else {
            intent = new Intent(this, UserFragment.class);
        }
        startActivity(intent);
        // Finishing right after starting the next screen keeps this empty screen out of the back
        // stack.
        finish();
    }
}
