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

/**
 * Lists the standards that have notes. Picking one opens NotesFileActivity for that standard.
 */
public class NotesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        ListView standard_List=(ListView)findViewById(R.id.notesstandardlist);

        DatabaseHelper databaseHelper=new DatabaseHelper(this);
        LinkedList<String> standard_list =databaseHelper.getStandardsOfNotes();

        standard_List.setAdapter(new NotesStandardAdapter(this,standard_list));

        // The count equals the number of standards from the database, so an empty result shows a
        // centred toast over an empty list.
        if(standard_List.getCount()<=0){
            Toast toas = Toast.makeText(this, "No data found,This Feature will be available soon !!", Toast.LENGTH_LONG);
            toas.setGravity(Gravity.CENTER, 0, 0);
            toas.show();
        }

        standard_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The standard is taken from the row's displayed text, so it is the exact string
                // NotesStandardAdapter set.
                TextView textView=(TextView)v.findViewById(R.id.medium);
                Bundle bundle = new Bundle();
                // The key "standard" inside the "bookBundle" extra must match what
                // NotesFileActivity reads.
                bundle.putString("standard", textView.getText().toString());
                Intent welcome = new Intent(NotesActivity.this, NotesFileActivity.class);
                welcome.putExtra("bookBundle", bundle);
                startActivity(welcome);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back always goes to StudyActivity and finishes this one, rather than returning to
        // whatever screen came before.
        Intent welcome = new Intent(this, StudyActivity.class);
        startActivity(welcome);
        finish();
    }
}
