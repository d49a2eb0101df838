/*
 * Shows SliderVideoModel entries as cards with the model's name and a play image loaded through
 * Picasso. Tapping a card loads the model's video_url into the YouTubePlayer supplied at
 * construction when ConnectionDetector reports a connection; otherwise it shows a long toast in
 * the screen centre. Every card shares that one player.
 */
package hr.drarevio.educationalapp.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.modeels.SliderVideoModel;
import hr.drarevio.networkconnection.ConnectionDetector;

import java.util.List;

//this adapter is used to display videos as cards; clicking one plays it in the player.
public class ShowVideoBaseAdapter extends BaseAdapter {

	Context context;
	List<SliderVideoModel> result;
	SliderVideoModel sliderVideoModel;
	YouTubePlayer youTubePlayer;

	public ShowVideoBaseAdapter(Context context, List<SliderVideoModel> rowItems, YouTubePlayer youTubePlayer) {
		this.context = context;
		result = rowItems;
		this.youTubePlayer = youTubePlayer;
	}

	/* private view holder class */
	private class ViewHolder {
		TextView videoname;
		ImageView videoplaylogo;
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Final so the click listener captures this position's model.
		final SliderVideoModel sliderModel = result.get(position);
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// New cards are inflated once with their views cached in a holder tag; recycled cards
		// reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_show_video, null);
			holder = new ViewHolder();
			holder.videoname = (TextView) convertView.findViewById(R.id.videonameid);
			holder.videoplaylogo = (ImageView) convertView.findViewById(R.id.videologoid);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.videoname.setText(result.get(position).getName());
		Picasso.with(context).load(result.get(position).getVideo_play_image_url()).fit().into(holder.videoplaylogo);
		// The listener is replaced on every bind, so a recycled card always plays the video of the
		// position it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Connectivity is checked at click time, not when the card is bound.
				if(ConnectionDetector.isConnectionAvailable(context)) {
					String videoId = sliderModel.getVideo_url();
					youTubePlayer.loadVideo(videoId);
				}else{
					Toast toast = Toast.makeText(context, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		return convertView;
	}

}
