/*
 * Binds two parallel arrays to grid cells, so names[i] and images[i] fill one video_grid_row cell.
 */
package hr.drarevio.educationalapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hr.drarevio.educationalapp.R;

/**
 * The home screen's video grid: a name and an image each, from two parallel arrays.
 */
public class VideoGridAdapter extends BaseAdapter {

    Context context;
    String[] names;
    /**
     * Drawable resource ids matched to names by index. The array must be at least as long as
     * names, because getCount uses names.length.
     */
    int[] images;

    public VideoGridAdapter(Context context, String[] names, int[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the name; the image is reached through the same position.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh cell on each call and ignores convertView, so position 2 shows names[2]
        // with images[2].
        View rowView = LayoutInflater.from(context).inflate(R.layout.video_grid_row, parent, false);
        ((TextView) rowView.findViewById(R.id.videogridname)).setText(names[position]);
        ((ImageView) rowView.findViewById(R.id.videogridimage)).setImageResource(images[position]);
        return rowView;
    }
}
