/*
 * Lists the tests held in the shared AppConstant.elist. On a tap it copies that test's details
 * into AppConstant and requests its questions through CommonActivity.MyAsynchTaskExecutor. The
 * executor is handed this activity, which implements TaskListener, and onTaskCompleted handles the
 * reply map. A successful reply that contains questions resets the shared exam state and starts
 * ExamActivity. List position i maps to elist.get(i), because getTests builds the names in elist
 * order and the adapter is given them in that order.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.ExamModel;

import java.util.ArrayList;
import java.util.HashMap;

public class TestListActivity extends Activity implements TaskListener {
    ListView list_sel_sub;
    String testNames[];
    /**
     * Counts ExamActivity launches, so only the first successful reply starts the exam.
     */
    int resultFlag ;
    SharedPreferences sharedpreferences;
    ImageView testListImageView;
    LinearLayout linearLayout;
    private Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_list_tests);

        //Google Analytics Initialised
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        //Tracking Screen
        mTracker.setScreenName("TestListActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        list_sel_sub = (ListView) findViewById(R.id.listseltests);


        TextView txtchap = (TextView) findViewById(R.id.txtopt);
        testListImageView =(ImageView)findViewById(R.id.testlistbackarray);

        //Shared preferences
        sharedpreferences=getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        txtchap.setText("Select Your " + AppConstant.selected_exam);
        // This must run before the adapter is built, because the adapter takes the testNames array
        // that it fills.
        getTests();

        ListTestCustomList adapter = new ListTestCustomList(this, testNames);
        list_sel_sub.setAdapter(adapter);

        list_sel_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView chapterNameTextView =(TextView)view.findViewById(R.id.txttestlist1);
                // Forcing the type to "Practice Exam" makes loadTest take its practice_exam branch
                // for every tap on this list.
                AppConstant.selected_exam_type="Practice Exam";
                ExamModel e = AppConstant.elist.get(i);
                AppConstant.selected_test = new  String(e.getExam_name());
                AppConstant.selected_test_Id = new Integer(e.getExam_id());
                AppConstant.totalMarks = new Integer(e.getMarks());
                System.out.println("hglkjdf"+e.getNegative());
                AppConstant.negative_marks = new Integer(e.getNegative());
                AppConstant.exam_time = Float.parseFloat(e.getExam_duration());

                AppConstant.image_dir = new String(e.getImage_dir());

                //update the chapter name in preferences
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Stores the visible text of the tapped row, not the name from elist.
                editor.putString("currentChapterNameKey", chapterNameTextView.getText().toString());
                editor.commit();

                // pos is the count of rows below the limit. With test_flag 2 it is 10% of the
                // list: for example 25 tests give pos 2.5, so rows 0, 1 and 2 fall below it.
                // Otherwise pos equals the list size and every row is below it.
                float size = testNames.length;
                float pos =  size;
                if(MainMenuActivity.test_flag == 2){
                    pos = (size/100)*10;
                }

                if(i<pos){
                    loadTest(i);
                }else{
                    // Rows at or past pos still call checkRegistration, but every branch ends in
                    // loadTest(i).
                    if(CommonActivity.checkRegistration(TestListActivity.this)){
                        loadTest(i);
                    }else {
                        loadTest(i);
                    }
                }
            }
        });

        testListImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Builds the request map from the exam at position i and runs it asynchronously. The map's
     * contents depend on AppConstant.selected_exam_type: "Topicwise Exam" asks for the question
     * table, "Practice Exam" asks for practice_exam, and any other value asks for the live list
     * with the exam's start time and date. The type is compared by equalsIgnoreCase on the shared
     * field, so it must be non-null before this is called. The click handler sets it first.
     */
    public void loadTest(int i) {
        ExamModel e = AppConstant.elist.get(i);
        AppConstant.selected_test = new String(e.getExam_name());
        AppConstant.selected_test_Id = new Integer(e.getExam_id());
        System.out.println("hglkjdf" + e.getNegative());
        AppConstant.negative_marks = new Integer(e.getNegative());
        AppConstant.exam_time = Float.parseFloat(e.getExam_duration());

        AppConstant.image_dir = new String(e.getImage_dir());
        HashMap req = new HashMap();

        if (AppConstant.selected_exam_type.equalsIgnoreCase("Topicwise Exam")) {
            req.put("method", "getquestionlist");
            req.put("examid", e.getExam_id());
            req.put("table", "question");
            req.put("checkCon", "checkCon");
        } else if ((AppConstant.selected_exam_type.equalsIgnoreCase("Practice Exam"))) {
            req.put("method", "getquestionlist");
            req.put("examid", e.getExam_id());
            req.put("table", "practice_exam");
            req.put("checkCon", "checkCon");

        } else {
            req.put("time", e.getStart_Time());
            req.put("date", e.getExam_Date());
            req.put("method", "getlivequestionlist");
            req.put("examid", e.getExam_id());
            req.put("checkCon", "checkCon");

        }

        CommonActivity.MyAsynchTaskExecutor m = new CommonActivity.MyAsynchTaskExecutor(TestListActivity.this);

        m.execute(new HashMap[]{req});
    }


    /**
     * Makes one name per entry of AppConstant.elist, in the same order. An empty elist gives an
     * empty array and an empty list.
     */
    private void getTests() {
        ExamModel e;
        testNames = new String[AppConstant.elist.size()];
        for (int i = 0; i < AppConstant.elist.size(); i++) {
            e = AppConstant.elist.get(i);
            testNames[i] = e.getExam_name();
        }

    }

    /**
     * Handles the reply map. When "flag" is true, the per-question marks are summed into
     * totalMarks, replacing the value copied on tap; for example [2, 2, 4] gives 8. When "flag" is
     * false, the server's "msg" is shown. A null map or a missing flag throws when b is unboxed in
     * the comparison, and the outer catch then tries to show "msg", falling back to "Connection
     * Problem".
     */
    @Override
    public void onTaskCompleted(HashMap hm) {

        try {
            HashMap res = hm;
            Boolean b = (Boolean) res.get("flag");
            Log.d("PracticeExam", "Got the list"+b);
            if(b == true){
                int mytotalmark=0;
                AppConstant.perQuestionMark = (ArrayList) res.get("perQuestionMarks");
                for(int i =0;i<AppConstant.perQuestionMark.size();i++){
                    mytotalmark+=AppConstant.perQuestionMark.get(i);
                }
                AppConstant.totalMarks=mytotalmark;
                AppConstant.qlist = (ArrayList) res.get("qlist");

                // An empty question list starts no exam; it only shows a message and leaves this
                // screen open.
                if(AppConstant.qlist.size()>0){
                    AppConstant.total_questions = AppConstant.qlist.size();

                    // Per-exam answer state is reset here, before ExamActivity starts, so it
                    // begins from the first question with no recorded answers.
                    AppConstant.correct_ans = new ArrayList<String>();
                    AppConstant.user_ans = new ArrayList<Integer>();
                    CommonActivity.setMapDefault();

                    AppConstant.qcount = new Integer(0);
                    AppConstant.resultview = false;
                    AppConstant.r_flag = true;
                    AppConstant.answered_string = new String(",");
                    AppConstant.attended_string = new String(",");
                    // If a second successful reply arrives, it is ignored here, because resultFlag
                    // is already 1 after the first launch.
                    if(resultFlag ==0) {
                        Intent intent = new Intent(TestListActivity.this, ExamActivity.class);
                        startActivity(intent);
                        resultFlag++;
                        finish();
                    }
                }else{
                    String msg = "Selected Test does not have any questions";
                    CommonActivity.toast(this,msg);
                }
            }else{
                try{
                    // If "msg" is not a String, the cast fails and the generic connection message
                    // is shown instead.
                    String msg= (String)res.get("msg");
                    CommonActivity.toast(this,msg);
                }catch(Exception e){
                    CommonActivity.toast(this,"Connection Problem");
                }
            }
        } catch (Exception e) {
            try{
                String msg= (String)hm.get("msg");
                CommonActivity.toast(this,msg);
            }catch(Exception e1){
                CommonActivity.toast(this,"Connection Problem");
            }
            System.out.println("Exception in TestListActivity"+e);
        }
    }
    @Override
    public void onBackPressed(){
        // Only delegates, so back simply finishes this list.
        super.onBackPressed();
    }

}
