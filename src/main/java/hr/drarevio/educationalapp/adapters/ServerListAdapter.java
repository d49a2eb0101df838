/*
 * Binds a list of strings to server_list_row rows, one string per row, in list order.
 */
package hr.drarevio.educationalapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hr.drarevio.educationalapp.R;

import java.util.ArrayList;

/**
 * One text a row, for the lists that come from the server.
 */
public class ServerListAdapter extends BaseAdapter {

    Context context;
    /**
     * The list is kept by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    ArrayList<String> items;

    public ServerListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row. Passing false leaves
        // attaching the row to the list.
        View rowView = LayoutInflater.from(context).inflate(R.layout.server_list_row, parent, false);
        ((TextView) rowView.findViewById(R.id.serverlisttext)).setText(items.get(position));
        return rowView;
    }
}
