/*
 * Shows a screen whose list view is filled with subject names fetched from a web service. onCreate
 * inflates the layout, finds the list, creates the empty name list and starts a background task.
 * The task shows a non-cancellable spinner, asks ServiceCallFunction for the book list on a worker
 * thread, then, back on the UI thread, copies each book's subject into the shared name list and
 * binds it through ServerListAdapter. When the server returns no books, a long toast is shown
 * instead.
 */
package hr.drarevio.educationalapp.modeels;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import hr.drarevio.bookreader.BookModel;
import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.adapters.ServerListAdapter;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadDataFromServer extends AppCompatActivity {

    /**
     * Written only by the task's onPostExecute, one entry per returned book in server order;
     * repeated subjects are kept.
     */
    ArrayList<String> subjectList;
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_data_from_server);
        listView = (ListView)findViewById(R.id.mobile_list);
        subjectList = new ArrayList<>();
        BookModel bookModel = new BookModel();
        // The list view and name list must be assigned before this call, since onPostExecute
        // writes into both.
        new SetListViewData().execute(bookModel);
    }

    /**
     * Fetches in the background and fills the list on the UI thread. The spinner stays up from
     * onPreExecute until onPostExecute dismisses it, in both the found and the empty case.
     */
    private class SetListViewData extends AsyncTask<BookModel, Boolean, List<BookModel>> {

        ProgressDialog progressDialog;
        File checkExistFile;
        int callCount = 0;



        @Override
        protected List<BookModel> doInBackground(BookModel... params) {



            BookModel bookModel = params[0];
            String url = "http://www.study-app.example/bookreader/ibpsupdatelist.php?bookid=0&table=syllabus";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            // Runs on the background thread; the query string is fixed, so the model passed to
            // execute has no effect on which books come back.
            List<BookModel> bookList = serviceCallFunction.getBooks(url);
            return bookList;
        }

        @Override
        protected void onPreExecute() {

            progressDialog = new ProgressDialog(LoadDataFromServer.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(List<BookModel> bookModelList) {

            // An empty result leaves no adapter set, so the list view stays blank behind the
            // toast.
            if (bookModelList.size() != 0) {
                for (BookModel bookModel : bookModelList) {
                    // Only the subject name is kept; the other book fields are dropped here.
                    subjectList.add(bookModel.getSubject());
                }
                listView.setAdapter(new ServerListAdapter(LoadDataFromServer.this, subjectList));
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(LoadDataFromServer.this, "No Syllabus Updates are Available !!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
