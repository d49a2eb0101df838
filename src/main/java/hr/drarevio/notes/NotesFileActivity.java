/*
 * Shows the notes files of one standard, given in the "bookBundle" extra under "standard", through
 * NotesAdapter over DatabaseHelper.getBooksFromNotes. The list view itself is passed to the
 * adapter so that a finished download can set a refreshed adapter on it. Back returns to the
 * standards list.
 */
package hr.drarevio.notes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import hr.drarevio.bookreader.BookModel;
import hr.drarevio.educationalapp.R;
import hr.drarevio.helper.DatabaseHelper;

import java.util.LinkedList;

public class NotesFileActivity extends Activity {
    Bundle bundle;
    LinkedList<BookModel> bookModels;
    ListView fileList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_file);
        bundle = getIntent().getBundleExtra("bookBundle");
        // A missing bundle or key throws here, so the starting intent must carry both, as
        // NotesActivity's does.
        String standard = bundle.get("standard").toString();

        fileList = (ListView) findViewById(R.id.notesfilelist);

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        bookModels = databaseHelper.getBooksFromNotes(standard);
        fileList.setAdapter(new NotesAdapter(this, bookModels, fileList, standard));


    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NotesActivity.class);
        startActivity(intent);
        finish();
    }
}
