/*
 * Lists syllabus subjects read through DatabaseHelper.getSubjectsFromSyllabus, with
 * SyllabusAdapter binding each to an Open or Download button and receiving the ListView so it can
 * replace itself after a download. When the query gives null, a centred long toast appears and the
 * list is left without an adapter.
 */
package hr.drarevio.syllabus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.Toast;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.VideoDetailActivity;
import hr.drarevio.helper.DatabaseHelper;

import java.util.LinkedList;

public class SyllabusActivity extends Activity {
	LinkedList<SyllabusModel> syllabusModels;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_syllabus);
		ListView fileList = (ListView) findViewById(R.id.syllabusfilelist);

		DatabaseHelper databaseHelper = new DatabaseHelper(
				SyllabusActivity.this);
		syllabusModels=new LinkedList<SyllabusModel>();
		syllabusModels = databaseHelper
				.getSubjectsFromSyllabus();

		if (syllabusModels != null) {
			fileList.setAdapter(new SyllabusAdapter(
					SyllabusActivity.this, syllabusModels, fileList));
		} else {
			Toast toast = Toast
					.makeText(
							SyllabusActivity.this,
							"No data found,This Feature will be available soon !!",
							Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * Back always opens VideoDetailActivity and finishes this screen, rather than returning to
	 * whatever started it.
	 */
	public void onBackPressed()
	{
		Intent intent=new Intent(SyllabusActivity.this,VideoDetailActivity.class);
		startActivity(intent);
		finish();
	}
}
