/*
 * Binds syllabus subjects to list rows whose button reads Open when the model has a local path and
 * Download otherwise. Open checks the file, then starts PdfrenderActivity with the path and a
 * syllabus flag and finishes the host, so the context must be an Activity. Download needs a
 * connected network and runs DownloadFileFromURL, which saves the linked file under
 * AppConstant.syllabusPath behind a progress dialog, encrypts it, records the path through
 * DatabaseHelper.updateSyllabus and puts a fresh adapter on the same ListView.
 */
package hr.drarevio.syllabus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import hr.drarevio.bookreader.EncryptDecrypt;
import hr.drarevio.bookreader.PdfrenderActivity;
import hr.drarevio.educationalapp.R;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

public class SyllabusAdapter extends BaseAdapter {
	private Context mContext;
	LinkedList<SyllabusModel> fileList;
	/**
	 * Scratch field shared by every row: each bind and each click overwrites it, so it only holds
	 * the model last touched.
	 */
	SyllabusModel syllabusModel;
	/**
	 * Kept so a finished download can replace this adapter on the list it belongs to.
	 */
	ListView listView;
	String standard;
	String subject;
	// Constructor
	public SyllabusAdapter(Context c,LinkedList<SyllabusModel> fileList,ListView listView) {
		mContext = c;
		this.fileList=fileList;
		this.listView=listView;
		this.standard=standard;
		this.subject=subject;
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
		String localpath;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		syllabusModel=new SyllabusModel();

		// A row is inflated once and bound on every call, so a recycled view shows the name, label
		// and listener of the position it is given.
		if (convertView == null) {
			grid = new View(mContext);
			grid = inflater.inflate(R.layout.file_list_row, null);
		} else {
			grid = convertView;
		}
		syllabusModel=fileList.get(position);
		// A null local path marks a subject not yet downloaded and picks the Download label below.
		localpath=syllabusModel.getLocalpath();
		TextView textViewName = (TextView) grid
				.findViewById(R.id.filenametext);
		final Button button = (Button) grid
				.findViewById(R.id.statusbuton);

		textViewName.setText(syllabusModel.getSubject());
		if(localpath!=null)
		{
			button.setText("Open");
		}
		else
		{
			button.setText("Download");
		}

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the model again by the position this listener captured, since the shared
				// field may by now hold another row's model.
				syllabusModel=fileList.get(position);
				// The label set at bind time decides the action; equalsIgnoreCase lets "OPEN"
				// match "Open" and "download" match "Download".
				if (button.getText().toString().equalsIgnoreCase("OPEN")) {
					File file=new File(syllabusModel.getLocalpath());
					if(file.exists()){
						Intent intent=new Intent(SyllabusAdapter.this.mContext,PdfrenderActivity.class);
						Bundle bookBundle=new Bundle();
						bookBundle.putString("path", syllabusModel.getLocalpath());
						bookBundle.putString("syllabus","yes");
						intent.putExtra("bookBundle", bookBundle);
						// Starts the reader, then finishes the list screen; the cast fails unless
						// the adapter was built with an Activity.
						mContext.startActivity(intent);
						((Activity)mContext).finish();
					}
					else{
						Toast.makeText(SyllabusAdapter.this.mContext,
								"File Not Found", Toast.LENGTH_LONG).show();
					}
				}else if(button.getText().toString().equalsIgnoreCase("download")){
					if(isNetworkAvailable()){
						new DownloadFileFromURL().execute(syllabusModel);
					}else{
						Toast toast = Toast.makeText(SyllabusAdapter.this.mContext,"Please Turn On Your Internet Connection!! ",Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			}
		});

		return grid;
	}
	/**
	 * True only when the system reports an active network that is connected; with no active
	 * network getActiveNetworkInfo returns null and the result is false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	class DownloadFileFromURL extends AsyncTask<SyllabusModel, String, String> {
		SyllabusModel downloadModel;
		/**
		 * Built when the task is created in onClick, so on the main thread with the adapter's
		 * context.
		 */
		ProgressDialog pDialog = new ProgressDialog(mContext);
		/**
		 * Path segments of the link, filled in doInBackground and read again in onPostExecute for
		 * the saved name.
		 */
		String filename[];

		/**
		 * Before starting background thread Show Progress Bar Dialog
		 * */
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
		 * */
		@Override
		protected String doInBackground(SyllabusModel... params) {
			int count;
			downloadModel = params[0];
			InputStream input = null;
			OutputStream output = null;
			try {
				// The file keeps the link's last segment as its name: a link ending in
				// a/b/math.pdf yields math.pdf, saved as AppConstant.syllabusPath plus math.pdf.
				filename = downloadModel.getLink().split("/");
				URL url = new URL(downloadModel.getLink());
				URLConnection connection = url.openConnection();
				connection.connect();

				// getContentLength returns -1 when the server sends no length, which the check in
				// the loop skips.
				int lengthOfFile = connection.getContentLength();
				input = new BufferedInputStream(
						url.openStream(), 8192);
				// Output stream to write file

				output = new FileOutputStream(
						AppConstant.syllabusPath+filename[filename.length-1]);
				byte data[] = new byte[1024];


				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// The percentage uses long arithmetic so total * 100 stays in range for large
					// files; 256000 of 1024000 bytes gives 25. It is sent as a String and parsed
					// back in onProgressUpdate. A server that sends no length gives none.
					if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));

					// writing data to file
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
				// Closes whatever the try left open when an exception cut it short; exceptions
				// from closing are ignored.
				try { if (output != null) output.close(); if (input != null) input.close(); } catch (Exception e) { }
			}

			// Reached only after the stream was read to its end, so a non-null result means the
			// copy finished.
			return filename[filename.length-1];
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String file_name) {

			// Dismissed before the checks so the dialog goes away on success and failure alike.
			pDialog.dismiss();
			// Success needs the name that only a completed download returns, and the file.
			File file=new File(AppConstant.syllabusPath+file_name);
			if(file_name!=null && file.exists()){
				// Hands the saved file's path and the syllabus directory to
				// EncryptDecrypt.encryptFile before the path is recorded.
				EncryptDecrypt.encryptFile(AppConstant.syllabusPath+filename[filename.length-1],AppConstant.syllabusPath);
				// The path goes on the model this task downloaded, whatever row getView last drew.
				downloadModel.setLocalpath(AppConstant.syllabusPath+filename[filename.length-1]);

				DatabaseHelper databaseHelper=new DatabaseHelper(SyllabusAdapter.this.mContext);
				// The subject and the updated model go to updateSyllabus; its boolean decides
				// whether the list is rebuilt.
				boolean bookResult=databaseHelper.updateSyllabus(downloadModel.getSubject(), downloadModel);

				if(bookResult){
					Toast.makeText(mContext,
							"Books Updated Successfully", Toast.LENGTH_LONG)
							.show();
					databaseHelper = new DatabaseHelper(
							SyllabusAdapter.this.mContext);
					LinkedList<SyllabusModel> syllabusModels = databaseHelper
							.getSubjectsFromSyllabus();

					// A new adapter over a fresh query replaces this one, so rows rebind from what
					// the database now holds; if the update fails the list is left as it was.
					SyllabusAdapter fileListAdapter=new SyllabusAdapter(SyllabusAdapter.this.mContext, syllabusModels, listView);
					listView.setAdapter(fileListAdapter);
					fileListAdapter.notifyDataSetChanged();

				}
			}else{
				// Shown for a null name, meaning the download failed, or for a name whose file is
				// missing.
				Toast.makeText(mContext,"Unable to download book", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

}
