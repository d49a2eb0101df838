/*
 * Keeps the title and image views of one slider row so binding code can set them without searching
 * the view tree again.
 */
package hr.drarevio.educationalapp.imageslider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hr.drarevio.educationalapp.R;

/**
 * The views of one slider row (layout itemrow).
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView imageview;

    public RecyclerViewHolder(View view) {
        super(view);
        // Both views are looked up once here, and a layout lacking these ids leaves the field
        // null.
        title = (TextView) view.findViewById(R.id.title);
        imageview = (ImageView) view.findViewById(R.id.imageview);
    }
}
