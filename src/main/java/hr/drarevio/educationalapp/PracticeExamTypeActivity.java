/*
 * Lets the user choose an exam type. The old-papers option only shows a notice. The practice
 * option writes "Practice Exam" into the shared AppConstant selections, sets test_flag to 2 and
 * sends a "getsubjectlist" request through MyAsynchTaskExecutor. onTaskCompleted branches on the
 * static test_flag. At 1 it stores the subject list and the per-subject exam map, then opens
 * TestSubActivity. Above 1 it stores the exam list and opens TestListActivity when that list has
 * entries. Back navigation opens VideoDetailActivity and closes this screen.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.ChapterModel;
import hr.drarevio.helper.ExamModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PracticeExamTypeActivity extends Activity implements TaskListener {
    /**
     * Static, so it is shared by every instance and outlives this activity. Nothing in this file
     * sets it back to 1 once a practice click has set it to 2.
     */
    public static int test_flag = 1;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_practice_exam_type);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("PracticeExamTypeActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        TextView practiceTypeTextView = (TextView) findViewById(R.id.practicetype);
        TextView oldTypeTextView = (TextView) findViewById(R.id.oldtype);
        oldTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PracticeExamTypeActivity.this,"Old Question Papers Will Be Available Soon..!! ",Toast.LENGTH_LONG).show();
            }
        });
        practiceTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the request runs so that the reply takes the exam-list branch
                // of onTaskCompleted.
                test_flag = 2;
                AppConstant.selected_exam = "Practice Exam";
                AppConstant.selected_exam_type = "Practice Exam";
                HashMap req = new HashMap();
                req.put("method", "getsubjectlist");
                req.put("subject", AppConstant.selected_exam_type);
                req.put("chapterid", 8);
                // These shared selections are set before the request starts, so they hold
                // "Practice Exam" whatever the reply turns out to be.
                AppConstant.selected_subject = "Practice Exam";
                AppConstant.selected_chapter = "Practice Exam";
                CommonActivity.MyAsynchTaskExecutor m = new CommonActivity.MyAsynchTaskExecutor(PracticeExamTypeActivity.this);
                m.execute(req);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(getBaseContext());
    }

    @Override
    public void onTaskCompleted(HashMap hm) {
        try {
            HashMap res = hm;
            System.out.println(hm);
            Boolean b = (Boolean) res.get("flag");
            // A missing "flag" makes the unboxing throw. The outer catch only prints the
            // exception, so no toast appears.
            if (b) {
                // A test_flag of 0 or below matches neither branch, and a successful reply is then
                // ignored.
                if (test_flag == 1) {
                    System.out.println();
                    AppConstant.sublist = (ArrayList<String>) res
                            .get("sublist");
                    AppConstant.sub_exam_list_map = (HashMap<String, ArrayList<ChapterModel>>) res
                            .get("hm_exam_list");
                    System.out.println(hm);
                    Intent intent = new Intent(this, TestSubActivity.class);
                    startActivity(intent);

                } else if (test_flag > 1) {
                    AppConstant.elist = (ArrayList<ExamModel>) res.get("elist");
                    Log.d("PracticeExam", "No of Tests=" + AppConstant.elist.size());
                    // For example, a list of 3 exams logs "No of Tests=3" and opens
                    // TestListActivity, while 0 exams shows a toast and stays here.
                    if (AppConstant.elist.size() > 0) {
                        Log.d("PracticeExam", "Calling Test List");
                        Intent intent = new Intent(this, TestListActivity.class);
                        startActivity(intent);
                    } else {
                        CommonActivity.toast(this, "Selected Exam does not have any test");
                    }
                }
            } else {
                try {
                    String msg = (String) hm.get("msg");
                    CommonActivity.toast(this, msg);
                } catch (Exception e) {
                    CommonActivity.toast(this, "Connection Problem");
                }

            }
        } catch (Exception e) {
            System.out.println("Exception in SelectSubjectActivity" + e);
        }
    }
    @Override
    public void onBackPressed() {
        // Back starts VideoDetailActivity instead of returning to the previous screen, and finish
        // removes this one from the stack.
        Intent intent=new Intent(this,VideoDetailActivity.class);
        startActivity(intent);
        finish();
    }

}
