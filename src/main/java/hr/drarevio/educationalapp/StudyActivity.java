/*
 * Shows the study menu, whose five text entries each open another screen and close this one, and
 * whose update button runs a chain of four background updates. Each stage reads a highest stored
 * id from DatabaseHelper and asks the web service, on a worker thread, for newer rows of one
 * table. Back on the main thread it writes any rows it gets and then starts the next stage,
 * whatever its own outcome. The stages share the outer databaseHelper and bookModel fields, so
 * later stages read their starting ids through the helper held in that field. Each stage shows a
 * spinner that cannot be cancelled while it runs.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import hr.drarevio.bookreader.BookModel;
import hr.drarevio.bookreader.StandardListFragment;
import hr.drarevio.helper.DatabaseHelper;
import hr.drarevio.notes.NotesActivity;
import hr.drarevio.oldquestionpapers.OldQuestionPaperActivity;
import hr.drarevio.syllabus.SyllabusActivity;
import hr.drarevio.videoplayer.VideoModel;
import hr.drarevio.videoplayer.VideoStandardActivity;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.io.File;
import java.util.List;

public class StudyActivity extends Activity implements View.OnClickListener {

    /**
     * Shared by the update chain. It is set by the update button, and again by BookUpdate when
     * rows arrive. BookUpdate, SyllabusUpdate and OldQuestionPaperUpdatee read their next starting
     * ids through it.
     */
    DatabaseHelper databaseHelper;
    /**
     * Starting id for a stage. It is reassigned before each of the next two stages is launched.
     */
    BookModel bookModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);

        TextView textView = (TextView) findViewById(R.id.studybooks);
        TextView videoTextView = (TextView) findViewById(R.id.videos);
        TextView syllabusText = (TextView) findViewById(R.id.syllabus);
        TextView oldQuestionPaper = (TextView) findViewById(R.id.oldquestionpaper);
        TextView notesText = (TextView) findViewById(R.id.studynotes);
        // The update button is the only control here that starts network work; the text entries
        // only navigate.
        Button updateButton = (Button) findViewById(R.id.bookupdate);
        // Updates run in sequence: books, syllabus, old question papers, videos
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is made on each click, and the rest of the chain keeps using it
                // through the field unless BookUpdate replaces it.
                databaseHelper = new DatabaseHelper(StudyActivity.this);
                bookModel = databaseHelper.getMaxBookId();
                new BookUpdate().execute(bookModel);
            }
        });
        videoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyActivity.this, VideoStandardActivity.class);
                startActivity(intent);
                // finish() removes this screen, so Back from the opened screen does not return
                // here. Each menu entry below does the same.
                finish();
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyActivity.this, StandardListFragment.class);
                startActivity(intent);
                finish();
            }
        });

        syllabusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyActivity.this, SyllabusActivity.class);
                startActivity(intent);
                finish();
            }
        });
        notesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyActivity.this, NotesActivity.class);
                startActivity(intent);
                finish();
            }
        });
        oldQuestionPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyActivity.this, OldQuestionPaperActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Only the studybooks and studynotes ids are checked: the studybooks branch does nothing and
     * the notes branch shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.studybooks) {
        }
        if (v.getId() == R.id.studynotes) {
            Toast.makeText(this, "Notes", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Last stage of the chain: it fetches videos newer than the stored maximum video id, writes
     * them, and starts no further task.
     */
    private class VideoUpdate extends AsyncTask<VideoModel, Boolean, List<VideoModel>> {
        File checkExistFile;
        ProgressDialog progressDialog;

        int callCount = 0;

        @Override
        protected List<VideoModel> doInBackground(VideoModel... params) {
            List<VideoModel> videoList = null;
            // Only the first model is read, and it must be non-null. Its video id, for example 17,
            // goes into the bookid parameter with table=video.
            VideoModel videoModel = params[0];
            String maxVideoId = String.valueOf(videoModel.getVideoid());
            String s = "http://www.studyapp.example/bookreader/mpscupdatelist.php?bookid=" + maxVideoId + "&table=video";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            // Runs on the worker thread. A null or empty result is treated as no updates in
            // onPostExecute.
            videoList = serviceCallFunction.getVideos(s);

            return videoList;
        }

        @Override
        protected void onPreExecute() {
            // Created on the main thread before doInBackground starts, so the spinner covers the
            // whole network call.
            progressDialog = new ProgressDialog(StudyActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("please wait updating videos..");
            // The dialog cannot be dismissed while the task runs. It is dismissed in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(List<VideoModel> videoModelList) {
            // Null and empty lists take the same branch, and each branch dismisses the dialog
            // once.
            if (videoModelList != null && videoModelList.size() != 0) {
                DatabaseHelper databaseHelper = new DatabaseHelper(StudyActivity.this);
                boolean result = databaseHelper.updateVideos(videoModelList);
                progressDialog.dismiss();
                // If the database write returns false, the dialog is dismissed but no message is
                // shown.
                if (result) {
                    Toast.makeText(StudyActivity.this, "videos updated Updated Successfully !!", Toast.LENGTH_LONG).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(StudyActivity.this, "No video updates are available !!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Third stage: fetches and stores old question papers the same way, then looks up the maximum
     * video id and starts VideoUpdate.
     */
    private class OldQuestionPaperUpdatee extends AsyncTask<BookModel, Boolean, List<BookModel>> {
        File checkExistFile;
        ProgressDialog progressDialog;

        int callCount = 0;

        @Override
        protected List<BookModel> doInBackground(BookModel... params) {
            List<BookModel> bookList = null;
            BookModel bookModel = params[0];
            // With a stored maximum of 42, the request carries bookid=42 and
            // table=oldquestionpaper, asking for rows past that id.
            String maxBookId = String.valueOf(bookModel.getBookid());
            String s = "http://www.studyapp.example/bookreader/mpscupdatelist.php?bookid=" + maxBookId + "&table=oldquestionpaper";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            bookList = serviceCallFunction.getBooks(s);

            return bookList;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StudyActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("please wait updating old question paper..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(List<BookModel> bookModelList) {
            if (bookModelList != null && bookModelList.size() != 0) {
                // This local helper shadows the outer field only inside this block. The id lookup
                // after the if/else uses the shared databaseHelper field.
                DatabaseHelper databaseHelper = new DatabaseHelper(StudyActivity.this);
                boolean result = databaseHelper.updateOldQuestionPaper(bookModelList);
                progressDialog.dismiss();
                if (result) {
                    Toast.makeText(StudyActivity.this, "Old Question Paper Updated Successfully !!", Toast.LENGTH_LONG).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(StudyActivity.this, "No Old Question Paper updates are available !!", Toast.LENGTH_LONG).show();
            }

            // Runs after both branches, so videos are checked even when no papers arrived or the
            // write returned false.
            VideoModel videoModel = databaseHelper.getMaxVideoId();
            new VideoUpdate().execute(videoModel);

        }
    }

    /**
     * Second stage: fetches syllabus rows above the id passed in, stores them with
     * updateSyllabusFromServer, then starts OldQuestionPaperUpdatee.
     */
    private class SyllabusUpdate extends AsyncTask<BookModel, Boolean, List<BookModel>> {
        File checkExistFile;
        ProgressDialog progressDialog;

        int callCount = 0;

        @Override
        protected List<BookModel> doInBackground(BookModel... params) {
            List<BookModel> bookList = null;
            BookModel bookModel = params[0];
            String maxBookId = String.valueOf(bookModel.getBookid());
            String s = "http://www.studyapp.example/bookreader/mpscupdatelist.php?bookid=" + maxBookId + "&table=syllabus";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            bookList = serviceCallFunction.getBooks(s);
            return bookList;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StudyActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("please wait updating syllabus..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(List<BookModel> bookModelList) {
            if (bookModelList != null && bookModelList.size() != 0) {
                // Like the other local helpers, this one is used only for the write. The next id
                // is read through the shared field.
                DatabaseHelper databaseHelper = new DatabaseHelper(StudyActivity.this);
                boolean result = databaseHelper.updateSyllabusFromServer(bookModelList);
                progressDialog.dismiss();
                if (result) {
                    Toast.makeText(StudyActivity.this, "Syllabus Updated Successfully !!", Toast.LENGTH_LONG).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(StudyActivity.this, "No Syllabus Updates are Available !!", Toast.LENGTH_LONG).show();
            }
            // Overwrites the shared bookModel with the old question paper maximum and launches the
            // next stage whatever this stage's result was.
            bookModel = databaseHelper.getMaxBookIdOfOldQuestionPaper();
            new OldQuestionPaperUpdatee().execute(bookModel);

        }
    }

    /**
     * First stage, started by the update button with the maximum stored book id.
     */
    private class BookUpdate extends AsyncTask<BookModel, Boolean, List<BookModel>> {
        File checkExistFile;
        ProgressDialog progressDialog;

        int callCount = 0;

        @Override
        protected List<BookModel> doInBackground(BookModel... params) {
            List<BookModel> bookList = null;
            BookModel bookModel = params[0];
            // Only params[0] is used. A stored maximum of 42 yields bookid=42 and table=books in
            // the query.
            String maxBookId = String.valueOf(bookModel.getBookid());
            String s = "http://www.studyapp.example/bookreader/mpscupdatelist.php?bookid=" + maxBookId + "&table=books";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            bookList = serviceCallFunction.getBooks(s);

            return bookList;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(StudyActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("please wait updating books..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(List<BookModel> bookModelList) {
            if (bookModelList != null && bookModelList.size() != 0) {
                // This stage assigns the shared field instead of a local, so the helper created
                // here becomes the one the later stages read ids from.
                databaseHelper = new DatabaseHelper(StudyActivity.this);
                boolean result = databaseHelper.updateBookFromServer(bookModelList);
                progressDialog.dismiss();
                if (result) {
                    Toast.makeText(StudyActivity.this, "Books Updated Successfully !!", Toast.LENGTH_LONG).show();
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(StudyActivity.this, "No Book Updates are Available !!", Toast.LENGTH_LONG).show();
            }
            // Reached on every outcome, including no rows or a failed write, so the syllabus stage
            // always follows the book stage.
            bookModel = databaseHelper.getMaxBookIdOfSyllabus();
            new SyllabusUpdate().execute(bookModel);
        }
    }

}
