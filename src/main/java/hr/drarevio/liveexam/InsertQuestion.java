/*
 * Holds an activity whose onCreate only calls the superclass, plus an inner background task that
 * writes one fixed question through TestLiveExam.Update_Question. The task shows a progress dialog
 * in onPreExecute, builds the question and a one-item list off the main thread, and dismisses the
 * dialog in onPostExecute, so the dialog stays up for as long as the update call runs.
 */
package hr.drarevio.liveexam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import hr.drarevio.helper.QuestionModel;

import java.util.ArrayList;

public class InsertQuestion extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    public class MyinsertAsyntask extends AsyncTask<String, String, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute; both run on the main thread,
         * before and after doInBackground.
         */
        ProgressDialog pd;

        ArrayList<QuestionModel> questions = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(InsertQuestion.this);
            pd.setTitle("inserting data");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            TestLiveExam tl   = new TestLiveExam(InsertQuestion.this);
            QuestionModel questionsData = new QuestionModel();

            questionsData.setQue_id(11211);
            questionsData.setQuestion("This is inserted");
            questionsData.setCorrect_ans("2");
            questionsData.setSolution("solution is here");
            questionsData.setURL("hhtp");
            questionsData.setAnswer_type("Liveexan");
            questionsData.setMarks(5);
            questionsData.setDirection("tdfc");
            questionsData.setChapter_id(55);
            questionsData.setExam_id(55);
            questionsData.setSubject_id(55);


            // An AsyncTask instance runs only once, so questions holds exactly this one question when it
            // is passed on.
            questions.add(questionsData);

            tl.Update_Question(questions);
            // The result is not read: onPostExecute only dismisses the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            pd.dismiss();

        }

    }
}
