/*
 * Binds slider video models to RecyclerView rows inflated from itemrow, each showing the model's
 * name and a bitmap that the model already holds. Tapping the image checks ConnectionDetector.
 * When online it starts ShowVideoActivity with the model's trimmed video URL under "videoid";
 * otherwise it shows a long toast in the centre of the screen. A null list counts as empty.
 */
package hr.drarevio.educationalapp.imageslider;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.ShowVideoActivity;
import hr.drarevio.educationalapp.modeels.SliderVideoModel;
import hr.drarevio.networkconnection.ConnectionDetector;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private List<SliderVideoModel> arrayList;
    private Context context;
    RecyclerView recyclerView;

    public RecyclerViewAdapter(Context context, List<SliderVideoModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so RecyclerView draws nothing instead of throwing.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        SliderVideoModel model = arrayList.get(position);
        // Makes the holder final so the click listener below can use it.
        final RecyclerViewHolder mainHolder = holder;
        mainHolder.title.setText(model.getName());
        mainHolder.imageview.setImageBitmap(model.getImageBitmap());
        mainHolder.imageview.setOnClickListener(new View.OnClickListener() {
        	
            
			@Override
			public void onClick(View v) {
				if (ConnectionDetector.isConnectionAvailable(context)) {
					
					// Uses the position captured when this row was bound; trim() drops surrounding
					// whitespace before the value is passed on as the video id.
					String videoId=arrayList.get(position).getVideo_url().trim();
					Intent intent = new Intent(context, ShowVideoActivity.class);
					intent.putExtra("videoid", videoId);
					context.startActivity(intent);
				} else {
					Toast toast = Toast.makeText(context,
							"Dear User Please Turn On Your Internet Connection !!",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				
			}
		});
    }

    private void setScaleAnimation(View view) {
        // Scales from nothing to full size about the view's centre, with both pivots at half of
        // the view's own size.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The duration is in milliseconds, so the growth takes 2 ms.
        anim.setDuration(2);
        view.startAnimation(anim);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the parent without attaching, so RecyclerView gets the layout params
        // and adds the row itself; the cast requires itemrow's root to be a ViewGroup.
        ViewGroup mainGroup = (ViewGroup)LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemrow, viewGroup, false);
        RecyclerViewHolder listHolder = new RecyclerViewHolder(mainGroup);
        return listHolder;
    }
}
