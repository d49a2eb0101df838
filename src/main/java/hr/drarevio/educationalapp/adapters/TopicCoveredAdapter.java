/*
 * Lists topics, each row showing the topic name and an image that Picasso loads from the model's
 * free_paid value, with rows recycled through a ViewHolder kept as the row's tag. Tapping a topic
 * name opens a dialog that back presses cannot close. Its cancel text dismisses it. Its premium
 * text, when ConnectionDetector reports a connection, starts ExpandableListActivity with the
 * subject and chapter ids given to the constructor and finishes the current screen; otherwise it
 * shows a centred toast. The context is cast to Activity at that point, so the adapter must be
 * built with an Activity.
 */
package hr.drarevio.educationalapp.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import hr.drarevio.educationalapp.ExpandableListActivity;
import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.modeels.TopicModel;
import hr.drarevio.networkconnection.ConnectionDetector;

import java.util.List;

public class TopicCoveredAdapter extends BaseAdapter {
	Context context;
	List<TopicModel> rowItems;
	/**
	 * Passed unchanged to ExpandableListActivity as "subjectid" and "chapterid" when the user
	 * picks premium.
	 */
	String subjectId;
	String chapterId;
	/**
	 * Shared field, overwritten on every getView call; it only refers to the row currently being
	 * bound.
	 */
	ViewHolder holder;

	public TopicCoveredAdapter(Context context, List<TopicModel> items,
			String subjectid, String chapterid) {
		this.context = context;
		this.rowItems = items;

		this.subjectId = subjectid;
		this.chapterId = chapterid;
	}

	@Override
	public int getCount() {
		return rowItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// List.indexOf returns the first index whose element equals this item, so the result
		// matches position unless an equal item sits earlier in the list.
		return rowItems.indexOf(getItem(position));
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;
		TextView watchvideotextView;
		TextView rightsidevideo;
		TextView rightsidetest;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only a fresh row has its views looked up; a recycled convertView brings its holder back
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.topic_covered_layout, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.topiccoveredtextview);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.topiccoveredlogo);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		TopicModel rowItem = (TopicModel) getItem(position);

		holder.txtTitle.setText(rowItem.getTopic_name());
		// fit() scales the loaded image to the ImageView's measured size.
		Picasso.with(context).load(rowItem.getFree_paid()).fit()
				.into(holder.imageView);
		holder.txtTitle.setText(rowItem.getTopic_name());
		
		// A new listener replaces the old one on every bind, so a recycled row never keeps a
		// handler set up for an earlier bind.
		holder.txtTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.premium_layout);
				dialog.setTitle("Become Premium Member");
				// With this off, back presses and taps outside do not close the dialog; only the
				// cancel text does.
				dialog.setCancelable(false);
				dialog.show();

				// Looked up from the dialog's own content, which premium_layout supplies.
				TextView cancelDialogue = (TextView) dialog
						.findViewById(R.id.cancelpremium);

				cancelDialogue.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				TextView premiumText = (TextView) dialog
						.findViewById(R.id.premiumtext);
				premiumText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (ConnectionDetector.isConnectionAvailable(context)) {
							Intent intent = new Intent(context,
									ExpandableListActivity.class);
							intent.putExtra("cont", "topic");
							intent.putExtra("subjectid", subjectId);

							intent.putExtra("chapterid", chapterId);
							context.startActivity(intent);
							((Activity) context).finish();
						} else {
							Toast toast = Toast
									.makeText(
											context,
											"Dear User Please Turn On Your Internet Connection !!",
											Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				});

			}
		});

		return convertView;
	}
}
