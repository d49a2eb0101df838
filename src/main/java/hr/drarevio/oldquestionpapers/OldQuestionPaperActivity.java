/*
 * Lists old question papers read through DatabaseHelper.getQuestionPapersList, with
 * QuestionPaperAdapter binding each to an Open or Download button and receiving the ListView so it
 * can replace itself after a download. Back always opens StudyActivity and finishes this screen
 * rather than returning to whatever started it.
 */
package hr.drarevio.oldquestionpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.StudyActivity;
import hr.drarevio.helper.DatabaseHelper;
import hr.drarevio.syllabus.SyllabusModel;

import java.util.LinkedList;

public class OldQuestionPaperActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_question_paper);

		ListView fileList = (ListView) findViewById(R.id.questionpaperlist);
		DatabaseHelper databaseHelper = new DatabaseHelper(
				OldQuestionPaperActivity.this);
		LinkedList<SyllabusModel> syllabusModels = databaseHelper
				.getQuestionPapersList();
		// Only a null list counts as missing and gets a centred long toast; an empty list still
		// gets an adapter and simply shows no rows.
		if (syllabusModels != null) {
			fileList.setAdapter(new QuestionPaperAdapter(
					OldQuestionPaperActivity.this, syllabusModels, fileList));
		} else {
			Toast toast = Toast
					.makeText(
							OldQuestionPaperActivity.this,
							"No data found,This Feature will be available soon !!",
							Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	public void onBackPressed()
	{
		Intent intent=new Intent(OldQuestionPaperActivity.this,StudyActivity.class);
		startActivity(intent);
		finish();
	}
}
