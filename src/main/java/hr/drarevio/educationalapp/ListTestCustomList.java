/*
 * Row adapter that puts one test name from the given array into txttestlist1 of a newly inflated
 * list_test_row.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * TestListActivity's rows: one test name each, in txttestlist1.
 */
public class ListTestCustomList extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] tests;

    public ListTestCustomList(Activity context, String[] tests) {
        super(context, R.layout.list_test_row, tests);
        this.context = context;
        this.tests = tests;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored. The position must
        // be within the tests array.
        View rowView = context.getLayoutInflater().inflate(R.layout.list_test_row, parent, false);
        ((TextView) rowView.findViewById(R.id.txttestlist1)).setText(tests[position]);
        return rowView;
    }
}
