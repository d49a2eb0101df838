/*
 * Supplies spinner rows from a string array, each row inflated from the customspinner layout with
 * its label shown as the text of a radio button.
 */
package hr.drarevio.educationalapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import hr.drarevio.educationalapp.R;

//this adapter is used to display a spinner layout.
public class CustomSpinnerAdapter extends BaseAdapter {

	Context context;
	LayoutInflater layoutInflater;
	String[] labels;

	public CustomSpinnerAdapter(Context applicationContext, String[] labels) {

		this.context = applicationContext;
		this.labels = labels;
		layoutInflater = (LayoutInflater.from(applicationContext));
	}

	@Override
	public int getCount() {
		// The row count follows the label array, so an empty array gives an empty spinner.
		return labels.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A fresh row is inflated on every call and the recycled view passed in is not reused, so
		// each position always gets a new layout with its own label.
		view = layoutInflater.inflate(R.layout.customspinner, null);
		RadioButton radioButton = (RadioButton) view.findViewById(R.id.myradiobutton);
		radioButton.setText(labels[i]);
		return view;
	}
}
