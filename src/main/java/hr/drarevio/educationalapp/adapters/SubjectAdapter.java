/*
 * Fills a grid with one cell per SubjectModel, showing the subject name, reformatted when it
 * contains "+" or "(", and its image loaded from image_url. Tapping the name or the cell opens
 * MyVideoActivity with the subject id under "subjectid" when a connection is available, and
 * otherwise shows a centred toast. Only a tap on the cell also stores the subject name in the
 * "homepreferences" file under AppConstant.selected_subject before launching.
 */
package hr.drarevio.educationalapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import hr.drarevio.educationalapp.MyVideoActivity;
import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.modeels.SubjectModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.networkconnection.ConnectionDetector;

import java.util.LinkedList;

//this adapter class displays the subjects in rows and columns in a grid layout
public class SubjectAdapter extends BaseAdapter {
	LinkedList<String> imageUrls;
	Context context;
	LinkedList<String> imageId;
	private LayoutInflater inflater = null;

	LinkedList<SubjectModel> result;

	public SubjectAdapter(Context mainActivity, LinkedList<SubjectModel> prgmNameList, LinkedList<String> prgmImages) {
		result = prgmNameList;
		context = mainActivity;
		imageId = prgmImages;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the SubjectModel; code needing the model must
		// index result instead.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell and holder are made on every call and the holder is never stored as a tag, so
		// recycled views are not reused.
		Holder holder = new Holder();
		final View rowView;
		rowView = inflater.inflate(R.layout.subject_grid_row, null);
		holder.tv = (TextView) rowView.findViewById(R.id.subjectbutton);
		holder.img = (ImageView) rowView.findViewById(R.id.subjectimage);

		// Example: "Maths + Science" splits on spaces into "Maths", "+", "Science" and shows
		// "Maths\n+\nScience"; the name needs at least three space-separated words.
		if (result.get(position).getSub_name().contains("+")) {
			String[] splittedArray = result.get(position).getSub_name().split(" ");
			holder.tv.setText(splittedArray[0] + "\n" + "+" + "\n" + splittedArray[2]);
		} else if (result.get(position).getSub_name().contains("(")) {
			String[] splittedArray = result.get(position).getSub_name().split(" ");
			holder.tv.setText(splittedArray[0] + "\n" + splittedArray[1]);
		} else {
			holder.tv.setText(result.get(position).getSub_name());
		}

		Picasso.with(context).load(result.get(position).getImage_url()).fit().into(holder.img);
		// A tap on the name launches without saving the selected subject; only the cell listener
		// below writes it to preferences.
		holder.tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (ConnectionDetector.isConnectionAvailable(context)) {
					Intent intent = new Intent(context, MyVideoActivity.class);
					intent.putExtra("subjectid", result.get(position).getSub_id());
					context.startActivity(intent);
				} else {
					Toast toast = Toast.makeText(context, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (ConnectionDetector.isConnectionAvailable(context)) {
					Intent intent = new Intent(context, MyVideoActivity.class);
					intent.putExtra("subjectid", result.get(position).getSub_id());
					// commit writes synchronously, so the selected subject is stored before
					// MyVideoActivity is started.
					SharedPreferences sharedpreferences = context.getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString(AppConstant.selected_subject, result.get(position).getSub_name());
					editor.commit();
					context.startActivity(intent);
				} else {
					Toast toast = Toast.makeText(context, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});

		return rowView;
	}

	public class Holder {
		TextView tv;
		ImageView img;
	}

}
