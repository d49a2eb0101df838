/*
 * Shows the marks held in AppConstant for the exam that just ended and works out the percentage.
 * After a submitted exam, though not after a review, it sends a "saveresult" request through
 * CommonActivity.MyAsynchTaskExecutor, and the outcome comes back to onTaskCompleted. Review sets
 * AppConstant.resultview and sends ExamActivity back to the first question.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import hr.drarevio.helper.AppConstant;

import java.util.HashMap;

/**
 * The marks of the exam just submitted, stored for ShowStatActivity. "Review" replays the exam
 * from the first question with the solutions.
 */
public class ResultActivity extends Activity implements TaskListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_result);

        // With 18 of 24 marks, 18 * 100 / 24 = 75. A total of zero gives 0 instead of a division
        // by zero.
        AppConstant.marks_percentage = AppConstant.totalMarks > 0 ? AppConstant.obtainedMarks * 100 / AppConstant.totalMarks : 0;
        ((TextView) findViewById(R.id.resulttestname)).setText(AppConstant.selected_test);
        ((TextView) findViewById(R.id.resultmarks)).setText("Marks : " + AppConstant.obtainedMarks + " / " + AppConstant.totalMarks);
        ((TextView) findViewById(R.id.resultsolved)).setText("Solved : " + AppConstant.solved_question + " of " + AppConstant.total_questions);
        ((TextView) findViewById(R.id.resultpercentage)).setText("Percentage : " + String.format("%.2f", AppConstant.marks_percentage) + " %");

        // A review ends here too; only a submitted exam is stored.
        if (!AppConstant.resultview) {
            HashMap req = new HashMap();
            req.put("method", "saveresult");
            req.put("exam", AppConstant.selected_exam);
            req.put("test", AppConstant.selected_test);
            req.put("obtained", AppConstant.obtainedMarks);
            req.put("total", AppConstant.totalMarks);
            req.put("solved", AppConstant.solved_question);
            req.put("questions", AppConstant.total_questions);
            req.put("percentage", AppConstant.marks_percentage);
            // This activity is the listener, so the outcome of the save arrives in
            // onTaskCompleted.
            new CommonActivity.MyAsynchTaskExecutor(this).execute(req);
        }

        Button reviewButton = (Button) findViewById(R.id.resultreview);
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting resultview marks the coming run of ExamActivity as a review, which is
                // also why the result is not saved a second time when the review comes back here.
                AppConstant.resultview = true;
                // qcount is a zero-based index, so 0 is the first question.
                AppConstant.qcount = 0;
                startActivity(new Intent(ResultActivity.this, ExamActivity.class));
                finish();
            }
        });
        Button doneButton = (Button) findViewById(R.id.resultdone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onTaskCompleted(HashMap hm) {
        // Only a failed save is reported; a successful one shows nothing.
        if (!(Boolean) hm.get("flag")) {
            CommonActivity.toast(this, (String) hm.get("msg"));
        }
    }
}
