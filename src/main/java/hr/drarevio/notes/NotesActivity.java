/*
 * Lists the standards that have notes, read through DatabaseHelper.getStandardsOfNotes, and opens
 * NotesFileActivity for the one tapped. The chosen standard travels in a bundle under "bookBundle"
 * with the key "standard", which NotesFileActivity reads back. This activity finishes after
 * starting it, and back goes to StudyActivity.
 */
package hr.drarevio.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.StudyActivity;
import hr.drarevio.helper.DatabaseHelper;

import java.util.LinkedList;

public class NotesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        ListView standardListView=(ListView)findViewById(R.id.notesstandardlist);

        DatabaseHelper databaseHelper=new DatabaseHelper(this);
        LinkedList<String> standards =databaseHelper.getStandardsOfNotes();

        standardListView.setAdapter(new NotesStandardAdapter(this,standards));

        // getCount comes from the adapter, so an empty standards list shows the centred toast over
        // an empty list.
        if(standardListView.getCount()<=0){
            Toast toast = Toast.makeText(this, "No data found,This Feature will be available soon !!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        standardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The standard is read from the row's medium TextView, the text
                // NotesStandardAdapter set for that position.
                TextView textView=(TextView)v.findViewById(R.id.medium);
                Bundle bundle = new Bundle();
                bundle.putString("standard", textView.getText().toString());
                Intent intent = new Intent(NotesActivity.this, NotesFileActivity.class);
                intent.putExtra("bookBundle", bundle);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StudyActivity.class);
        startActivity(intent);
        finish();
    }
}
