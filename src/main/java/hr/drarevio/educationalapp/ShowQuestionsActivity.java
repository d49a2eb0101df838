/*
 * Grid of question numbers 1 to AppConstant.qlist.size(). A cell is coloured when
 * AppConstant.user_ans at the same index is not 0. A tap sets AppConstant.qcount and
 * fromExamSummary, stops and closes the ExamActivity kept in AppConstant.examActivity, and starts
 * a fresh ExamActivity at that question.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import hr.drarevio.helper.AppConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The exam's question numbers, answered ones marked. A tap goes back to the exam at that question
 * with the time that was left.
 */
public class ShowQuestionsActivity extends Activity {

    /**
     * Tells ExamActivity to go on with ExamActivity.storedMillis instead of the full time.
     */
    public static boolean fromExamSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_questions);
        ((TextView) findViewById(R.id.showquestiontitle)).setText(AppConstant.selected_test);

        List<String> numbers = new ArrayList<String>();
        // Numbers start at 1 for display, while the grid position stays the zero-based index into
        // qlist and user_ans.
        for (int i = 1; i <= AppConstant.qlist.size(); i++) {
            numbers.add(String.valueOf(i));
        }
        GridView gridView = (GridView) findViewById(R.id.questiongrid);
        gridView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, numbers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // A stored answer of 0 means the question has no answer, so it is drawn white; any
                // other value is drawn in blue.
                boolean answered = AppConstant.user_ans.get(position) != 0;
                view.setBackgroundColor(answered ? Color.rgb(0, 191, 255) : Color.WHITE);
                return view;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used as it is, because qcount is zero-based like the grid.
                AppConstant.qcount = position;
                fromExamSummary = true;
                // The exam under this screen stops; a new one goes on from the stored time. A
                // review has no timer.
                ExamActivity exam = (ExamActivity) AppConstant.examActivity;
                // The timer is null during a review, so it is cancelled only when it exists.
                if (exam.timer != null) {
                    exam.timer.cancel();
                }
                // The old exam is finished before the new one starts, so only one exam stays in
                // the back stack.
                exam.finish();
                startActivity(new Intent(ShowQuestionsActivity.this, ExamActivity.class));
                finish();
            }
        });
    }
}
