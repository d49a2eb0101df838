/*
 * Fills each row of a news list with a header, a body text and an optional bitmap, all taken from
 * parallel arrays by row position.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class NewsCustomList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] header,news;
    private final Bitmap[] image;

    public NewsCustomList(Activity context,String[] header, String[] news,Bitmap[] image) {
        // The news array backs the adapter, so the row count equals news.length. header and image
        // must be at least that long, or getView throws for the extra rows.
        super(context, R.layout.list_single, news);
        this.context = context;
        this.header=header;
        this.news = news;
        this.image = image;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflates a new row on every call, attached to no parent.
        View rowView = inflater.inflate(R.layout.custom_news, null, true);

        TextView headerTextView = (TextView) rowView.findViewById(R.id.txtnewheader);
        TextView newsTextView = (TextView) rowView.findViewById(R.id.txtnewdetail);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imgnews);

        headerTextView.setText(header[position]);
        // A null bitmap leaves the image view showing whatever its layout sets.
        if (image[position]!=null) {
            Bitmap b = image[position];
            imageView.setImageBitmap(b);
        }
        newsTextView.setText(news[position]);

        return rowView;
    }
}
