/*
 * Binds each MyOrderModel to an order row showing order number, date, board and standard, amounts
 * and payment status. The product_name string is parsed to fill the combo-pack and price views:
 * comma-separated "name:price" entries become one line each, a single "name:price" gives one name
 * and one price, and anything else shows "Combo Pack" with the raw product name as the price.
 * Parse results build up in fields shared by all getView calls, which getView clears at its start.
 */
package hr.drarevio.educationalapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.modeels.MyOrderModel;

import java.util.List;

//this adapter is used to display the myorder in rowwise form.
public class MyOrderAdapter extends BaseAdapter {

	Context context;
	List<MyOrderModel> result;
	MyOrderModel myOrderModel;
	/**
	 * Fields rather than locals, so getView must clear them first; otherwise lines from the
	 * previously bound row would be prepended.
	 */
	String subjectString = "";
	String costString = "";
	String subjectName = "";

	String[] subjectCostArray;
	String[] subjectNameArray;

	public MyOrderAdapter(Context context, List<MyOrderModel> rowItems) {
		this.context = context;
		result = rowItems;
	}

	/* private view holder class */
	private class ViewHolder {
		TextView orderNumberTextView, dateTextView, standardMediumTextView, productPriceTextView, shippingTextView, totalPriceTextView, paymentStatus, comboPackTextView;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reset before parsing, since the loop below only appends.
		subjectString = "";
		costString = "";
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// New rows are inflated once with their views cached in a holder tag; recycled rows reuse
		// that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_order_row, null);
			holder = new ViewHolder();
			holder.orderNumberTextView = (TextView) convertView.findViewById(R.id.ordernumbertextview);
			holder.dateTextView = (TextView) convertView.findViewById(R.id.datetextviews);
			holder.standardMediumTextView = (TextView) convertView.findViewById(R.id.standardmediumtext);
			holder.productPriceTextView = (TextView) convertView.findViewById(R.id.combopackprice);
			holder.shippingTextView = (TextView) convertView.findViewById(R.id.shippingchargetextviews);
			holder.totalPriceTextView = (TextView) convertView.findViewById(R.id.totalprice);
			holder.paymentStatus = (TextView) convertView.findViewById(R.id.orderstatustextview);
			holder.comboPackTextView = (TextView) convertView.findViewById(R.id.combopacktextview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		myOrderModel = (MyOrderModel) getItem(position);
		holder.orderNumberTextView.setText("Order No : " + myOrderModel.getShipping_id());
		holder.dateTextView.setText(myOrderModel.getDate_of_order());
		holder.standardMediumTextView.setText(myOrderModel.getBoard() + " | " + myOrderModel.getStandard());
		// Every branch below overwrites this text with a value taken from product_name.
		holder.productPriceTextView.setText(myOrderModel.getProduct_price());
		holder.shippingTextView.setText(myOrderModel.getShipping_charges());
		holder.totalPriceTextView.setText(myOrderModel.getTotal_amount());
		holder.paymentStatus.setText("Order Status : " + myOrderModel.getPayment_status());

		// Example: "Maths:100,Science:200" splits on commas into two entries, then each on a
		// colon, giving names "Maths\nScience\n" and prices "100\n200\n".
		if (myOrderModel.getProduct_name().contains(",") && myOrderModel.getProduct_name().contains(":")) {
			subjectNameArray = new String[10];
			subjectNameArray = myOrderModel.getProduct_name().split(",");
			for (int i = 0; i < subjectNameArray.length; i++) {
				subjectCostArray = new String[2];
				// Each entry must contain a colon; an entry such as "Maths" splits to one element,
				// and reading index 1 throws ArrayIndexOutOfBoundsException.
				subjectCostArray = subjectNameArray[i].split(":");
				subjectString = subjectString + subjectCostArray[0] + "\n";
				costString = costString + subjectCostArray[1] + "\n";
			}
			holder.comboPackTextView.setText(subjectString);
			holder.comboPackTextView.setTag(Integer.valueOf(position));
			holder.productPriceTextView.setText(costString);
			holder.productPriceTextView.setTag(Integer.valueOf(position));

		} else if (!myOrderModel.getProduct_name().contains(",") && myOrderModel.getProduct_name().contains(":")) {
			// Example: "Maths:100" shows "Maths" as the pack and "100" as the price; with extra
			// colons only the first two parts are used.
			subjectCostArray = myOrderModel.getProduct_name().split(":");
			holder.comboPackTextView.setText(subjectCostArray[0]);
			holder.productPriceTextView.setText(subjectCostArray[1]);
			holder.productPriceTextView.setTag(Integer.valueOf(position));
		} else {
			// A name with no colon is shown whole in the price view under the fixed "Combo Pack"
			// label.
			holder.comboPackTextView.setText("Combo Pack");
			holder.productPriceTextView.setText(myOrderModel.getProduct_name());
			holder.comboPackTextView.setTag(Integer.valueOf(position));
		}
		return convertView;
	}
}
