/*
 * Shows the terms and conditions, stores the user's acceptance in the "homepreferences" store and
 * sends the user on to the next screen. onCreate reports a screen view, reads the optional "cont"
 * extra naming the caller, and disables the accept controls if acceptance is already stored.
 * Accepting needs the checkbox to be ticked; it then saves the flag and opens LoginFragment. The
 * back arrow always opens LoginFragment, while the system back key returns to SubjectScreen only
 * when the caller was "subject".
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

public class TermsAndConditionActivity extends AppCompatActivity {
    Button termsAndConditionButton;
    CheckBox termsAndConditionsCheckBox;
    RelativeLayout termsAndConditionLayout;
    SharedPreferences sharedPreferences;
    ImageView termsBackArray;
    String caller;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_terms_and_condition);

        //Google Analytics Initialised
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        //Tracking Screen
        mTracker.setScreenName("TermsAndConditionActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        Intent intent =getIntent();
        // caller stays null when the extra is absent, and onBackPressed treats that the same as
        // any caller other than "subject".
        if(intent.hasExtra("cont")){
            caller =intent.getStringExtra("cont");
        }


        //Terms and condition Check Box
        termsAndConditionsCheckBox =(CheckBox)findViewById(R.id.termsandconditioncheckbox);
        //Terms And Condition Button
        termsAndConditionButton =(Button)findViewById(R.id.termsandconditionbutton);
        //Shared preferences
        sharedPreferences=getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        //Terms And Condition Layout
        termsAndConditionLayout =(RelativeLayout)findViewById(R.id.termandconditionlayout);

        termsBackArray =(ImageView)findViewById(R.id.topiccoveredbackarray);


        // Once acceptance is stored, both the button and the checkbox are disabled. The user can
        // no longer submit again and leaves only through the back arrow or the back key.
        if(sharedPreferences.getBoolean("termsAndConditionKey",false)){
            termsAndConditionButton.setEnabled(false);
            termsAndConditionsCheckBox.setEnabled(false);
        }
        //Terms and condition Button
        termsAndConditionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // A click while the box is unticked does nothing and shows no message.
                  if(termsAndConditionsCheckBox.isChecked()) {
                      SharedPreferences.Editor editor = sharedPreferences.edit();
                      editor.putBoolean("termsAndConditionKey", true);
                      // commit writes synchronously, so the flag is saved before this activity
                      // finishes.
                      editor.commit();
                      //Toast
                      Toast toast = Toast.makeText(TermsAndConditionActivity.this, "Dear User You Are Agree With Terms And Conditions", Toast.LENGTH_LONG);
                      toast.setGravity(Gravity.CENTER, 0, 0);
                      toast.show();
                      //move to next activity
                      Intent intent = new Intent(TermsAndConditionActivity.this, LoginFragment.class);
                      startActivity(intent);
                      // Finishing removes this screen from the back stack, so pressing back on the
                      // login screen does not return here.
                      finish();
                  }
            }
        });

           //terms and condition back arrow
        termsBackArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the system back key, the arrow ignores caller and always goes to
                // LoginFragment.
                Intent intent =new Intent(TermsAndConditionActivity.this,LoginFragment.class);
                startActivity(intent);
                finish();
            }
        });


    }
    //this code for multidex
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(getBaseContext());
    }
    @Override
    public void onBackPressed() {
        // The null check comes first, so a missing extra falls to the else branch instead of
        // throwing.
        if(caller !=null && caller.equals("subject")){
            // super.onBackPressed finishes this activity, and the new intent then opens the chosen
            // screen in its place.
            super.onBackPressed();
            Intent intent =new Intent(TermsAndConditionActivity.this,SubjectScreen.class);
            startActivity(intent);
            finish();
        }
        else {
            super.onBackPressed();
            Intent intent = new Intent(TermsAndConditionActivity.this, LoginFragment.class);
            startActivity(intent);
            finish();
        }

    }
}
