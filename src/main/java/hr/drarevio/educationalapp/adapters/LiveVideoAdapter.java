/*
 * Lists a subject's TopicModel rows, each showing the topic name and a lock-state icon loaded from
 * the model's free_paid URL. That same free_paid string drives the row's behaviour: for the
 * unlocked icon URL, tapping the title loads the topic's video into the shared YouTubePlayer, and
 * for the locked one it opens a premium dialog. The dialog's text starts ExpandableListActivity
 * with the subject and chapter ids. The player and both ids are fixed at construction and shared
 * by every row's click handler.
 */
package hr.drarevio.educationalapp.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;

import hr.drarevio.educationalapp.ExpandableListActivity;
import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.modeels.TopicModel;

import java.util.List;

//this class is used to display subject videos in a list.
public class LiveVideoAdapter extends BaseAdapter {

	Context context;
	/**
	 * Owned by the caller; row clicks call loadVideo on it directly, so it must be ready before
	 * any unlocked title is tapped.
	 */
	YouTubePlayer player;
	String subjectId;
	/**
	 * Shared across getView calls and reassigned at the start of each one, so it only ever holds
	 * the holder of the row currently being bound.
	 */
	ViewHolder holder;
	String chapterId;

	//list of videos
	List<TopicModel> rowItems;

	public LiveVideoAdapter(Context context, List<TopicModel> items, String subjectId, YouTubePlayer player, String chapterId) {
		this.context = context;
		this.subjectId = subjectId;
		rowItems = items;
		this.player = player;
		this.chapterId = chapterId;
	}

	/* private view holder class */
	private class ViewHolder {
		ImageView imageView;
		TextView txtTitle;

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
		// Returns the index of the first element equal to this row's item, which equals position
		// unless an earlier element compares equal.
		return rowItems.indexOf(getItem(position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// New rows are inflated once and their holder kept as the view tag; recycled rows reuse
		// that holder instead of looking views up again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.live_video_activity_row, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.videonametextview);
			holder.imageView = (ImageView) convertView.findViewById(R.id.videostatustextview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TopicModel rowItem = (TopicModel) getItem(position);
		holder.txtTitle.setText(rowItem.getTopic_name());

		// free_paid is compared with two fixed icon URLs: locked greys the title, unlocked makes
		// it black, and any other value leaves the colour the recycled view already had.
		if (rowItem.getFree_paid().equals("http://videoapp.example/app/lockunlock/Lock.png")) {
			holder.txtTitle.setTextColor(Color.parseColor("#FFAEABAB"));
			holder.txtTitle.setTag(Integer.valueOf(position));
		} else if (rowItem.getFree_paid().equals("http://videoapp.example/app/lockunlock/UnLock.png")) {
			holder.txtTitle.setTextColor(Color.parseColor("#000000"));
			holder.txtTitle.setTag(Integer.valueOf(position));
		}

		// The free_paid URL doubles as the icon image, so the lock state shown and the click
		// behaviour always come from the same string.
		Picasso.with(context).load(rowItem.getFree_paid()).fit().into(holder.imageView);
		holder.txtTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//we are checking here that  the content of video is unlock or lock.
				TopicModel topicModel = (TopicModel) getItem(position);
				if (topicModel.getFree_paid().equals("http://videoapp.example/app/lockunlock/UnLock.png")) {
					// Surrounding whitespace is trimmed from the stored video id before it is
					// handed to the player.
					player.loadVideo(topicModel.getVideo_url().trim());
				} else if (topicModel.getFree_paid().equals("http://videoapp.example/app/lockunlock/Lock.png")) {
					final Dialog dialog = new Dialog(context);
					dialog.setContentView(R.layout.premium_layout);
					dialog.setTitle("Become Premium Member");
					// Back and outside touches cannot close the dialog; only the cancel text below
					// dismisses it.
					dialog.setCancelable(false);
					dialog.show();

					TextView cancelDialogue = (TextView) dialog.findViewById(R.id.cancelpremium);
					cancelDialogue.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

					TextView premiumText = (TextView) dialog.findViewById(R.id.premiumtext);
					premiumText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Carries the subject and chapter ids given to this adapter, plus
							// "cont" set to "video".
							Intent intent = new Intent(context, ExpandableListActivity.class);
							intent.putExtra("subjectid", subjectId);
							intent.putExtra("cont", "video");
							intent.putExtra("chapterid", chapterId);
							context.startActivity(intent);
						}
					});
				}
			}
		});


		return convertView;
	}

}
