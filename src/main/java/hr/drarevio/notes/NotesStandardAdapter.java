/*
 * Adapts a list of standard names to rows of subject_list_row and writes each name into the row's
 * medium TextView, the same view NotesActivity reads back on a tap.
 */
package hr.drarevio.notes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hr.drarevio.educationalapp.R;

import java.util.LinkedList;

public class NotesStandardAdapter extends BaseAdapter {
    private Context mContext;

    LinkedList<String> standardLinkedList;

    // Constructor
    public NotesStandardAdapter(Context c, LinkedList<String> standardLinkedList ) {
        mContext = c;
        this.standardLinkedList =standardLinkedList;
    }

    public int getCount() {
        return standardLinkedList.size();
    }

    public Object getItem(int position) {
        return standardLinkedList.get(position);
    }

    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart; NotesActivity's click handler reads
        // the row view instead.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View grid;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A row is inflated once and its text set on every call, so a recycled view shows the
        // standard of the position it is given.
        if (convertView == null) {

            grid = new View(mContext);
            grid = inflater.inflate(R.layout.subject_list_row, null);

        } else {
            grid = convertView;
        }

        TextView textView = (TextView) grid
                .findViewById(R.id.medium);

        // position runs from 0 to getCount() - 1, matching indices of standardLinkedList;
        // LinkedList.get walks the list, so each lookup takes time that grows with the position.
        textView.setText(standardLinkedList.get(position));

        return grid;
    }
}
