/*
 * Lists subjects in rows with a name, a price and a tick box, and keeps a shared total-price text
 * view in step with which boxes are ticked. Each row is inflated fresh in getView. Ticking adds
 * the row's price to the number shown in the total view, unticking subtracts it, and tapping the
 * row opens the video detail screen for that subject. The total lives only as text in the
 * passed-in view, so every change parses that text, does the arithmetic and writes the result
 * back. Ticking also takes off the static complementary price held on ExpandableListActivity and
 * unticks the three year-plan radio buttons.
 */
package hr.drarevio.educationalapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import hr.drarevio.educationalapp.ExpandableListActivity;
import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.VideoDetailActivity;
import hr.drarevio.educationalapp.modeels.SubjectModel;

import java.util.HashSet;
import java.util.LinkedList;

public class SubjectCustomAdapter extends BaseAdapter {

	/**
	 * Subject rows in display order; a row's position indexes straight into this list for its
	 * text, its price and the click intent.
	 */
	LinkedList<SubjectModel> result;
	Context context;
	int[] imageId;

	/**
	 * Obtained once from the context's LAYOUT_INFLATER_SERVICE in the constructor and reused for
	 * every row.
	 */
	private LayoutInflater inflater = null;
	/**
	 * The positions whose box is ticked, so a row drawn again shows its box as the total counts it.
	 */
	HashSet<Integer> checkedPositions = new HashSet<Integer>();
	/**
	 * Views owned by the host screen. The adapter reads and rewrites their text and checked state
	 * but never inflates them.
	 */
	TextView totalPriceTextView;
	RadioButton singleYear;
	RadioButton twoYear;
	RadioButton threeYear;
	TextView singleYearCost;
	TextView twoYearCost;
	TextView threeYearCost;

	/**
	 * Scratch value for the tick handler; the text in totalPriceTextView, not this field, is what
	 * later steps read.
	 */
	Double amount;

	public SubjectCustomAdapter(Context mainActivity,
			LinkedList<SubjectModel> prgmNameList, TextView priceTextView,
			RadioButton singleYear, RadioButton twoYear,
			RadioButton threeYear, TextView singleYearCost,
			TextView twoYearCost, TextView threeYearCost) {

		result = prgmNameList;
		this.totalPriceTextView = priceTextView;
		context = mainActivity;
		this.singleYear = singleYear;
		this.twoYear = twoYear;
		this.threeYear = threeYear;
		this.singleYearCost = singleYearCost;
		this.twoYearCost = twoYearCost;
		this.threeYearCost = threeYearCost;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.size();
	}

	@Override
	public Object getItem(int position) {
		return result.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Ignores convertView and inflates a new row on every call, so no old listener is carried
	 * over. The tick state is restored from checkedPositions instead.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder = new Holder();
		View rowView;

		rowView = inflater.inflate(R.layout.subject, null);

		holder.tv = (TextView) rowView.findViewById(R.id.subjecttext);
		holder.subjectPriceTextView = (TextView) rowView.findViewById(R.id.subjectprice);
		holder.checkBox = (CheckBox) rowView.findViewById(R.id.subjectcheck);
		holder.checkBox.setTag(Integer.valueOf(position));
		// Set before the listener is attached, so restoring a ticked box does not fire
		// onCheckedChanged and count the price a second time.
		holder.checkBox.setChecked(checkedPositions.contains(position));

		holder.subjectPriceTextView.setTag(Integer.valueOf(position));

		holder.tv.setText(result.get(position).getSub_name());
		// This text is later parsed with Double.parseDouble, so it must be a plain number such as
		// "250" or "250.0"; anything else throws NumberFormatException inside the listener.
		holder.subjectPriceTextView.setText(result.get(position).getSub_price());

		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							checkedPositions.add(position);
							String totalPrice = totalPriceTextView.getText()
									.toString();
							// Example: total "500.0" with previousComplementaryPrice 100.0 becomes
							// "400.0", and the stored price is reset to 0.0 so it is taken off
							// only once.
							amount = Double.valueOf(totalPrice);
							if (ExpandableListActivity.previousComplementaryPrice > 0.0) {
								amount = amount
										- ExpandableListActivity.previousComplementaryPrice;
								totalPriceTextView.setText(amount.toString());
								ExpandableListActivity.previousComplementaryPrice = 0.0;
							}
							// Picking a subject clears any selected year plan
							if (singleYear.isChecked()) {
								// Each of these parses throws NumberFormatException if the total
								// or year-cost text is not a plain number.
								Double currentCost = Double
										.parseDouble(totalPriceTextView
												.getText().toString());
								Double singleYearCosts = Double
										.parseDouble(singleYearCost.getText()
												.toString());
								Double singleYearPrice = currentCost
										+ Double.parseDouble(holder.subjectPriceTextView
												.getText().toString());
								singleYear.setChecked(false);
							}

							if (twoYear.isChecked()) {
								Double currentCost = Double
										.parseDouble(totalPriceTextView
												.getText().toString());
								Double twoYearCosts = Double
										.parseDouble(twoYearCost.getText()
												.toString());
								Double twoYearPrice = currentCost
										+ Double.parseDouble(holder.subjectPriceTextView
												.getText().toString());

								twoYear.setChecked(false);
							}

							if (threeYear.isChecked()) {
								Double currentCost = Double
										.parseDouble(totalPriceTextView
												.getText().toString());
								Double threeYearCosts = Double
										.parseDouble(threeYearCost.getText()
												.toString());
								Double threeYearPrice = currentCost
										+ Double.parseDouble(holder.subjectPriceTextView
												.getText().toString());

								threeYear.setChecked(false);
							}
							// Read again after the complementary deduction so the subject price is
							// added to the reduced total; "400.0" plus a price of "150" gives
							// "550.0".
							amount = Double.parseDouble(totalPriceTextView
									.getText().toString());
							amount = amount
									+ Double.parseDouble(holder.subjectPriceTextView
											.getText().toString());
							// A sum of zero or less leaves the shown total as it was.
							if (amount > 0) {
								totalPriceTextView.setText(String.valueOf(
										amount));
							}
						} else {
							// The position is removed first, so a redrawn row comes back unticked
							// even when the total below is left unchanged.
							checkedPositions.remove(position);
							String currentTotal = totalPriceTextView.getText()
									.toString();
							Double currentTotalPrice = Double
									.parseDouble(currentTotal);
							Double costToSubtract = Double
									.parseDouble(holder.subjectPriceTextView
											.getText().toString());
							Double costToSet = currentTotalPrice
									- costToSubtract;
							// Subtracts only when the result stays at zero or above; a total of
							// 100.0 with a price of 150.0 keeps "100.0" on screen.
							if (currentTotalPrice >= costToSubtract) {
								totalPriceTextView.setText(String
										.valueOf(costToSet));
							}
						}
					}
				});

		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen receives the subject name under the "subject" key, not a
				// position or an id.
				Intent intent=new Intent(context,VideoDetailActivity.class);
				intent.putExtra("subject", result.get(position).getSub_name());
				context.startActivity(intent);
			}
		});
		return rowView;
	}

	/**
	 * A new Holder is made per getView call and not stored as a tag; the tick listener reads the
	 * row's price through it.
	 */
	public class Holder {
		TextView tv;
		TextView subjectPriceTextView;
		CheckBox checkBox;
	}
}
