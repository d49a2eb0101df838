/*
 * Feeds a ViewPager with one page per SliderVideoModel, each page showing the model's bitmap.
 * Tapping a page's image starts ShowVideoActivity with the model's video id under "videoid" and
 * then finishes the hosting activity. The pager calls instantiateItem to build and attach a page
 * and destroyItem to detach it, matching pages to their keys by identity. The class also serves as
 * a spinner selection listener that starts ShowVideoActivity, without any extra, for the positions
 * it checks.
 */
package hr.drarevio.educationalapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.ShowVideoActivity;
import hr.drarevio.educationalapp.modeels.SliderVideoModel;

import java.util.List;

//this adapter is used to display the slider images; clicking one opens its video
public class CustomSwipeAdapter extends PagerAdapter implements AdapterView.OnItemSelectedListener {

	// array of images
	private int[] image_resources = {};
	/**
	 * The click handler casts this to Activity to finish it, so the adapter must be built with an
	 * Activity context.
	 */
	Context context;
	private LayoutInflater layoutInflater;
	List<SliderVideoModel> sliderVideoModel;

	public CustomSwipeAdapter(Context context, List<SliderVideoModel> sliderVideoModel) {
		this.context = context;
		this.sliderVideoModel = sliderVideoModel;
	}

	@Override
	public int getCount() {
		return sliderVideoModel.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so a reference comparison is
		// enough to match a page to its key.
		return (object == view);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object passed back is the same view that instantiateItem added, so removing it
		// detaches exactly that page.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is not attached by the inflater; it is added to the container explicitly below
		// before being returned.
		final View view = layoutInflater.inflate(R.layout.card_swipe_layout, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.sliderimageid);
		// Held in a final local so the click listener reads the model for this page's position,
		// not whatever position the pager asks for later.
		final SliderVideoModel sliderModel = sliderVideoModel.get(position);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String videoId = sliderModel.getVideo_url();
				Intent intent = new Intent(context, ShowVideoActivity.class);
				intent.putExtra("videoid", videoId);
				// Starts the video screen; the following call finishes the current activity, so
				// pressing Back from the video does not return to this screen.
				context.startActivity(intent);
				((Activity) context).finish();
			}
		});

		imageView.setImageBitmap(sliderModel.getImageBitmap());
		container.addView(view);
		return view;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

		// Positions 0 to 8 and 10 to 12 each start ShowVideoActivity with no "videoid" extra; any
		// other position does nothing.
		if (i == 0) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 1) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 2) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 3) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 4) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 5) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 6) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 7) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 8) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 10) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 11) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		} else if (i == 12) {
			Intent intent = new Intent(context, ShowVideoActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
