package hr.drarevio.notes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import hr.drarevio.bookreader.BookModel;
import hr.drarevio.bookreader.EncryptDecrypt;
import hr.drarevio.bookreader.PdfrenderActivity;
import hr.drarevio.educationalapp.R;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.DatabaseHelper;
import hr.drarevio.networkconnection.ConnectionDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

/**
 * Lists the note files of one standard. Each row's button reads "Open" when a local path exists
 * and "Download" otherwise. A finished download rebuilds the list from the database.
 */
public class NotesAdapter extends BaseAdapter {
    private Context mContext;

    LinkedList<BookModel> fileList;

    BookModel noteModel;
    ListView listView;
    String subject,standard;
    // Constructor
    public NotesAdapter(Context c, LinkedList<BookModel> fileList, ListView listView, String standard) {
        mContext = c;
        this.fileList = fileList;
        this.listView = listView;
        this.standard = standard;
        this.subject = subject;
    }

    public int getCount() {
        return fileList.size();
    }

    public Object getItem(int position) {
        return fileList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        noteModel=new BookModel();

        // A row is inflated once and bound on every call, so a recycled view shows the name, label
        // and listener of the position it is given.
        if (convertView == null) {
            grid = new View(mContext);
            grid = inflater.inflate(R.layout.file_list_row, null);
        } else {
            grid = convertView;
        }

        noteModel= fileList.get(position);
        final String localPath= noteModel.getLocalpath();

        TextView textViewName = (TextView) grid
                .findViewById(R.id.filenametext);
        final Button button = (Button) grid
                .findViewById(R.id.statusbuton);

        textViewName.setText(noteModel.getBook());

        // A null local path means the file has not been downloaded yet.
        if(localPath!=null){
            button.setText("Open");
        }else{
            button.setText("Download");
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noteModel is a shared field that getView overwrites, so it is re-pointed at
                // the clicked row here.
                noteModel = fileList.get(position);
                // The button label is the row state. The comparison ignores case, so "Open"
                // matches "OPEN".
                if(button.getText().toString().equalsIgnoreCase("OPEN")){

                    File file= new File(noteModel.getLocalpath());
                    if(file.exists()){
                        Intent intent = new Intent(mContext, PdfrenderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("path", noteModel.getLocalpath());
                        bundle.putString("notes", "yes");
                        bundle.putString("standard", standard);
                        intent.putExtra("bookBundle", bundle);
                        // The reader is started and this screen finished, which requires
                        // mContext to be an Activity.
                        mContext.startActivity(intent);
                        ((Activity) mContext).finish();

                    }else{
                        Toast.makeText(mContext, "File Not Found", Toast.LENGTH_LONG).show();
                    }

                }else if(button.getText().toString().equalsIgnoreCase("download")){
                    // A download starts only when a connection exists; otherwise the user is
                    // told to turn it on.
                    if (ConnectionDetector.isConnection(mContext)) {
                        new DownloadFileFromURL().execute(noteModel);
                    } else {

                        Toast toast = Toast.makeText(mContext, "Please Turn On Your Internet Connection!! ", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });

        return grid;
    }

    /**
     * Streams the file at the model's link into AppConstant.notesPath, then encrypts it and
     * records its local path in the database.
     */
    class DownloadFileFromURL extends AsyncTask<BookModel, String, String> {
        String[] filename;

        BookModel downloadModel;
        ProgressDialog pDialog = new ProgressDialog(mContext);

        /**
         * Before starting background thread Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(BookModel... params) {
            int count;
            downloadModel=params[0];
            InputStream input = null;
            OutputStream output = null;

            try {

                // The file name is the last "/" segment of the link. For example,
                // ".../notes/ch1.pdf" gives "ch1.pdf".
                filename = downloadModel.getLink().split( "/" );

                URL url = new URL(downloadModel.getLink());
                URLConnection connection = url.openConnection();
                connection.connect();

                // The length comes from connection, but the bytes are read through a separate
                // url.openStream call.
                int lengthOfFile = connection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);

                output = new FileOutputStream(AppConstant.notesPath + filename[filename.length - 1]);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 cannot overflow before the division. For
                    // example, 512 bytes of 2048 gives 25. A server that sends no length gives none.
                    if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A failed or cut-off download returns no name, so nothing is encrypted or recorded.
                return null;
            } finally {
                try { if (output != null) output.close(); if (input != null) input.close(); } catch (Exception e) { }
            }
            return filename[filename.length - 1];
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_name) {
            // dismiss the dialog after the file was downloaded
            pDialog.dismiss();

            // Success needs the name that only a completed download returns, and the file.
            File file = new File(AppConstant.notesPath + file_name);
            if(file_name != null && file.exists()){
                // The file is encrypted in place under notesPath before its path is stored.
                EncryptDecrypt.encryptFile(AppConstant.notesPath + filename[filename.length - 1], AppConstant.notesPath);
                // The path goes on the model this task downloaded, whatever row getView last drew.
                downloadModel.setLocalpath(AppConstant.notesPath+filename[filename.length-1]);


                boolean bookResult;
                DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
                bookResult = databaseHelper.updateNotes(standard, downloadModel);

                // The list is rebuilt only when the database update reports success.
                if (bookResult) {
                    Toast.makeText(mContext,"Books Updated Successfully",Toast.LENGTH_LONG).show();
                    LinkedList<BookModel> noteModels;
                    DatabaseHelper databaseHelpers = new DatabaseHelper(mContext);
                    noteModels = databaseHelpers.getBooksFromNotes(standard);

                    // A new adapter built from fresh rows makes the buttons show "Open" for the
                    // new local path.
                    NotesAdapter fileListAdapter = new NotesAdapter(mContext, noteModels, listView, standard);
                    listView.setAdapter(fileListAdapter);
                    fileListAdapter.notifyDataSetChanged();

                }
            }else {
                Toast.makeText(mContext,"Unable to download book",Toast.LENGTH_SHORT).show();
            }
        }

    }
}
