/*
 * Sends a "getresults" request for AppConstant.selected_exam through
 * CommonActivity.MyAsynchTaskExecutor and lists the returned strings in statListView when
 * onTaskCompleted gets them. A failure shows the returned message.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hr.drarevio.helper.AppConstant;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stored results of the exams of type AppConstant.selected_exam, newest first.
 */
public class ShowStatActivity extends Activity implements TaskListener {

    ListView statListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_stat);
        ((TextView) findViewById(R.id.stattitle)).setText("Results : " + AppConstant.selected_exam);
        statListView = (ListView) findViewById(R.id.statlist);
        ImageView backImageView = (ImageView) findViewById(R.id.statbackarray);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request carries the method name and the exam type; the reply comes to
        // onTaskCompleted because this activity is the listener.
        HashMap req = new HashMap();
        req.put("method", "getresults");
        req.put("exam", AppConstant.selected_exam);
        new CommonActivity.MyAsynchTaskExecutor(this).execute(req);
    }

    @Override
    public void onTaskCompleted(HashMap hm) {
        // The map's "flag" must be a Boolean; a missing flag would throw on unboxing.
        if ((Boolean) hm.get("flag")) {
            ArrayList<String> results = (ArrayList<String>) hm.get("results");
            statListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results));
            // An empty list is still set as the adapter, which clears the view, and a toast
            // explains why nothing is shown.
            if (results.isEmpty()) {
                CommonActivity.toast(this, "No Test Results Found !!");
            }
        } else {
            CommonActivity.toast(this, (String) hm.get("msg"));
        }
    }
}
