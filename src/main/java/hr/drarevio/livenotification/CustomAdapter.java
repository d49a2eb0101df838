/*
 * Binds a list of Notification objects to rows of the activity_listview layout, colours rows by
 * parity and gives each row a share button. NewsListView builds it with its notification list;
 * getCount follows the list size, and getView reads title, description and date for the given
 * position. Tapping share starts an ACTION_SEND intent of plain text built from that row's fields.
 */
package hr.drarevio.livenotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hr.drarevio.educationalapp.R;
import hr.drarevio.helper.Notification;

import java.util.List;

public class CustomAdapter extends BaseAdapter {
    Context context;
    List<Notification> notifications;
    /**
     * Static, so all instances share it, and each constructor resets it to an inflater from the
     * latest context.
     */
    public static LayoutInflater inflater = null;

    public CustomAdapter(NewsListView mainActivity, List<Notification> notifications) {
        context = mainActivity;
        this.notifications = notifications;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder h = new Holder();
        View rowView;

        // A new row is inflated on every call and convertView is not reused, so the Holder is
        // filled fresh each time rather than kept in a tag.
        rowView = inflater.inflate(R.layout.activity_listview, null);

        h.title = (TextView) rowView.findViewById(R.id.title);
        h.descr = (TextView) rowView.findViewById(R.id.descr);
        h._date = (TextView) rowView.findViewById(R.id._date);


        int evenRowColor = Color.parseColor("#bdc1ac");
        int oddRowColor = Color.parseColor("#e0e2d8");
        // Rows alternate by index: position 0 gets #bdc1ac, position 1 gets #e0e2d8, position 2
        // the first colour again.
        if (position % 2 == 0) {
            rowView.setBackgroundColor(evenRowColor);
        } else {
            rowView.setBackgroundColor(oddRowColor);
        }
        h.title.setText(notifications.get(position).getTitle());
        h.descr.setText(notifications.get(position).getDescription());
        h._date.setText(notifications.get(position).getDate());

        TextView share=(TextView) rowView.findViewById(R.id.share);
        // position is final, so a tap reads the notification of the row this listener was made
        // for.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Consistent JEE Coach"+ "\n"+"-"+notifications.get(position).getTitle()+" "+" "+notifications.get(position).getDate()+ "\n" + "-"+notifications.get(position).getDescription()+ "\n\n" +"-Solve Offline Practice Exams\n"+"Download:\nhttps://play.google.com/store/apps/details?id=hr.online.jeefree");
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });

        return rowView;
    }

    public class Holder {
        TextView title;
        TextView descr;
        TextView _date;

    }
}
