/*
 * Lets the user accept the terms and conditions once and remembers the choice. onCreate records an
 * analytics screen view and binds the views. If the "termsAndConditionKey" flag is already true in
 * "homepreferences", it disables both the checkbox and the button so acceptance cannot be
 * repeated. Pressing the button with the box ticked stores the flag, shows a centered toast, opens
 * LoginFragment and closes this screen; the back arrow just closes it.
 */
package hr.drarevio.educationalapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyTermsAndConditionActivity extends AppCompatActivity {
    CheckBox termsAndConditionsCheckBox;
    Button termsAndConditionButton;
    SharedPreferences sharedPreferences;
    RelativeLayout termsAndConditionLayout;
    ImageView termsBackArray;
    String caller;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
           setContentView(R.layout.activity_terms_and_condition);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("MyTermsAndConditionActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Intent intent = getIntent();
        if(intent.hasExtra("cont")) {
            // The value passed under "cont" is kept in caller; it stays null when the extra is
            // absent.
            caller = intent.getStringExtra("cont");

        }
        termsAndConditionsCheckBox  = (CheckBox) findViewById(R.id.termsandconditioncheckbox);
        termsAndConditionButton     = (Button) findViewById(R.id.termsandconditionbutton);
        sharedPreferences           = getSharedPreferences("homepreferences",MODE_PRIVATE);
        termsAndConditionLayout      = (RelativeLayout) findViewById(R.id.termandconditionlayout);
        termsBackArray              = (ImageView) findViewById(R.id.topiccoveredbackarray);

        // Defaults to false, so on a first run with no stored flag the controls stay enabled.
        if(sharedPreferences.getBoolean("termsAndConditionKey",false)) {
            termsAndConditionButton.setEnabled(false);
            termsAndConditionsCheckBox.setEnabled(false);
        }

        termsAndConditionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked the click does nothing: no flag is written and no message
                // is shown.
                if(termsAndConditionsCheckBox.isChecked()) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("termsAndConditionKey",true);
                    // commit writes synchronously, so the flag is stored before the next screen
                    // starts and a later check in onCreate sees true.
                    editor.commit();
                    Toast toast=Toast.makeText(MyTermsAndConditionActivity.this, "Dear User You Are Agree With Terms And Conditions",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                    Intent intent = new Intent(MyTermsAndConditionActivity.this, LoginFragment.class);
                    startActivity(intent);
                    // finish removes this screen from the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                }
            }
        });

        termsBackArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Same ordering reason as elsewhere: the base context exists only after
        // super.attachBaseContext, and MultiDex must be installed before classes from secondary
        // dex files load.
        MultiDex.install(getBaseContext());
    }
}
