/*
 * Lists the books that DatabaseHelper returns, and each row's button either opens or fetches its
 * file. Opening checks that the stored path still exists, then gives PdfrenderActivity a bundle
 * with the path and the "book" flag and finishes this screen. Fetching needs a connection and runs
 * DownloadBook off the main thread. On success the row's localpath is saved through
 * DatabaseHelper, and the list is rebuilt from the database so the button reads Open.
 */
package hr.drarevio.bookreader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.StudyActivity;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.DatabaseHelper;
import hr.drarevio.networkconnection.ConnectionDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedList;

/**
 * The stored books. A row's button downloads the book into AppConstant.homeWorkPath (kept
 * encrypted) or, once downloaded, opens it in PdfrenderActivity.
 */
public class StandardListFragment extends Activity {

    ListView bookListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_list);
        bookListView = (ListView) findViewById(R.id.booklist);
        showBooks();
    }

    private void showBooks() {
        LinkedList<BookModel> books = new DatabaseHelper(this).getBooks();
        // An empty list still gets an adapter, so the list view is cleared and only the toast
        // explains why.
        if (books.isEmpty()) {
            Toast toast = Toast.makeText(this, "No data found,This Feature will be available soon !!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        bookListView.setAdapter(new ArrayAdapter<BookModel>(this, R.layout.file_list_row, books) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = getLayoutInflater().inflate(R.layout.file_list_row, parent, false);
                final BookModel book = getItem(position);
                ((TextView) row.findViewById(R.id.filenametext)).setText(book.getBook());
                Button button = (Button) row.findViewById(R.id.statusbuton);
                // A non-null localpath is what marks a book as downloaded; whether the file exists
                // is checked only on click.
                button.setText(book.getLocalpath() != null ? "Open" : "Download");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBookClicked(book);
                    }
                });
                return row;
            }
        });
    }

    private void onBookClicked(BookModel book) {
        if (book.getLocalpath() != null) {
            // If the file at a recorded path was deleted, this is reported but the path is left in
            // the database, so the row keeps showing Open.
            if (new File(book.getLocalpath()).exists()) {
                Bundle bundle = new Bundle();
                bundle.putString("path", book.getLocalpath());
                bundle.putString("book", "yes");
                Intent intent = new Intent(this, PdfrenderActivity.class);
                intent.putExtra("bookBundle", bundle);
                startActivity(intent);
                // Finishing here pairs with PdfrenderActivity's Back, which starts a new
                // StandardListFragment for the "book" flag.
                finish();
            } else {
                Toast.makeText(this, "File Not Found", Toast.LENGTH_LONG).show();
            }
        } else if (ConnectionDetector.isConnection(this)) {
            new DownloadBook().execute(book);
        } else {
            Toast toast = Toast.makeText(this, "Please Turn On Your Internet Connection!! ", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, StudyActivity.class));
        finish();
    }

    /**
     * Saves the book's link under homeWorkPath with the link's last segment as its name, then
     * encrypts it and records its path.
     */
    private class DownloadBook extends AsyncTask<BookModel, Boolean, Boolean> {
        ProgressDialog progressDialog;
        BookModel book;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StandardListFragment.this);
            progressDialog.setMessage("Downloading file. Please wait...");
            // The dialog cannot be cancelled, so the list cannot be tapped again until the task
            // ends.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(BookModel... params) {
            book = params[0];
            // The file name is the link's last path segment: a link ending in /books/physics.pdf
            // is saved as homeWorkPath + "physics.pdf", so homeWorkPath must end with a separator.
            String[] segments = book.getLink().split("/");
            String path = AppConstant.homeWorkPath + segments[segments.length - 1];
            try {
                InputStream input = new URL(book.getLink()).openStream();
                OutputStream output = new FileOutputStream(path);
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
            } catch (Exception e) {
                // A failed or partial download leaves no file behind; localpath has not been set
                // yet at this point.
                new File(path).delete();
                return false;
            }
            // localpath is set before encryption so that updateBook stores it; the && skips
            // updateBook when encryption fails.
            book.setLocalpath(path);
            return EncryptDecrypt.encryptFile(path, AppConstant.homeWorkPath) && new DatabaseHelper(StandardListFragment.this).updateBook(book);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            if (result) {
                Toast.makeText(StandardListFragment.this, "Books Updated Successfully", Toast.LENGTH_LONG).show();
                // The list is reloaded from the database rather than refreshed in place, so the
                // button shows what updateBook stored.
                showBooks();
            } else {
                // Clearing localpath undoes the in-memory change made before encryption, so a
                // later tap on this row downloads again instead of trying to open.
                book.setLocalpath(null);
                Toast.makeText(StandardListFragment.this, "Unable to download book", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
