/*
 * Shows the subjects of the stored standard and three year plans, and keeps a running price total
 * as the text of totalPriceTextView. LoadSubjectsAndPlans, started at the end of onCreate with the
 * stored standard id, fills the plan costs and product ids and then hands the subject list to
 * SubjectCustomAdapter. Each plan's radio listener unticks the visible subject checkboxes and
 * swaps the earlier plan's price in the total for its own, using the static
 * previousComplementaryPrice. buy() reads that total back and builds the product name from the
 * checked plan and the checked subject rows before opening Place_Order_Activity.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import hr.drarevio.educationalapp.adapters.SubjectCustomAdapter;
import hr.drarevio.educationalapp.modeels.ComplementoryModel;
import hr.drarevio.educationalapp.modeels.SubjectModel;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * The cart: the subjects of the stored standard with their prices, and the 1, 2 and 3 year plans.
 * Ticked subjects or a plan make the total; "buy" opens the order form with it.
 */
public class ExpandableListActivity extends AppCompatActivity {

    /**
     * The price of the plan that is part of the total, 0.0 when none is.
     */
    public static double previousComplementaryPrice;

    ListView subjectListView;
    TextView totalPriceTextView;
    /**
     * Index 0, 1 and 2 are the one, two and three year plans, in the same order as planCosts and
     * planProductIds.
     */
    RadioButton[] planButtons;
    TextView[] planCosts;
    /**
     * An entry stays null until onPostExecute gets a plan for that year.
     */
    String[] planProductIds = new String[3];
    /**
     * buy() reads each row checkbox's tag as an Integer index into this list, so the order must
     * match the adapter's rows.
     */
    LinkedList<SubjectModel> subjects = new LinkedList<SubjectModel>();
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_expandable_list);
        sharedpreferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        // The field is static and outlives the activity, so it is reset here; otherwise a new cart
        // would subtract the price of a plan picked on an earlier visit.
        previousComplementaryPrice = 0.0;

        subjectListView = (ListView) findViewById(R.id.expandsubjectlist);
        totalPriceTextView = (TextView) findViewById(R.id.expandtotalprice);
        ((TextView) findViewById(R.id.expandstandardtext)).setText(sharedpreferences.getString("standardKey", "Standard"));
        planButtons = new RadioButton[]{(RadioButton) findViewById(R.id.singleyearradio), (RadioButton) findViewById(R.id.twoyearradio), (RadioButton) findViewById(R.id.threeyearradio)};
        planCosts = new TextView[]{(TextView) findViewById(R.id.singleyearcost), (TextView) findViewById(R.id.twoyearcost), (TextView) findViewById(R.id.threeyearcost)};
        for (int i = 0; i < planButtons.length; i++) {
            // Copied into a final local so each listener keeps its own cost view rather than the
            // loop index.
            final TextView planCost = planCosts[i];
            planButtons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // A plan takes the place of the ticked subjects and of an earlier plan.
                        for (int c = 0; c < subjectListView.getChildCount(); c++) {
                            ((CheckBox) subjectListView.getChildAt(c).findViewById(R.id.subjectcheck)).setChecked(false);
                        }
                        // The cost is parsed only after the subject boxes are unticked, so any
                        // listener on those boxes has already changed the total text before it is
                        // read below.
                        double cost = Double.parseDouble(planCost.getText().toString());
                        // The old plan's price comes out and the new one goes in: with a total of
                        // 500, an earlier plan of 300 and a new plan of 450, the result is 500 -
                        // 300 + 450 = 650.
                        double total = Double.parseDouble(totalPriceTextView.getText().toString()) - previousComplementaryPrice + cost;
                        totalPriceTextView.setText(String.valueOf(total));
                        // Remembered so the next plan chosen subtracts this price and does not add
                        // to it.
                        previousComplementaryPrice = cost;
                    }
                }
            });
        }

        ImageView backImageView = (ImageView) findViewById(R.id.expandbackarray);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button buyButton = (Button) findViewById(R.id.expandbuybutton);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });

        // The list and the plan costs stay as the layout sets them until this task's onPostExecute
        // runs.
        new LoadSubjectsAndPlans().execute(sharedpreferences.getString("standardIdKey", null));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installed right after super.attachBaseContext so the classes in the extra dex files can
        // load before onCreate.
        MultiDex.install(getBaseContext());
    }

    /**
     * Opens the order form for the chosen plan, or for the ticked subjects named as
     * "Subject:price,Subject:price".
     */
    private void buy() {
        // The total comes from the displayed text, which the plan listeners and the adapter keep
        // up to date.
        String total = totalPriceTextView.getText().toString();
        // The id "1" stays in place when no plan is checked, that is, when only subjects are
        // bought.
        String productId = "1";
        StringBuilder productName = new StringBuilder();
        // Every checked plan is appended as "<plan text>:<cost>". The plan entries come before any
        // subjects in the name.
        for (int i = 0; i < planButtons.length; i++) {
            if (planButtons[i].isChecked()) {
                productId = planProductIds[i];
                productName.append(planButtons[i].getText()).append(":").append(planCosts[i].getText());
            }
        }
        // getChildCount counts only the row views the list holds at this moment.
        for (int c = 0; c < subjectListView.getChildCount(); c++) {
            CheckBox checkBox = (CheckBox) subjectListView.getChildAt(c).findViewById(R.id.subjectcheck);
            if (checkBox.isChecked()) {
                SubjectModel subject = subjects.get((Integer) checkBox.getTag());
                // A comma goes in only when something is already in the name, so two subjects give
                // "Maths:200,Physics:150".
                productName.append(productName.length() > 0 ? "," : "").append(subject.getSub_name()).append(":").append(subject.getSub_price());
            }
        }
        // A total of zero or less, or an empty name, shows the toast and keeps the user on this
        // screen.
        if (Double.parseDouble(total) <= 0 || productName.length() == 0) {
            Toast toast = Toast.makeText(this, "Dear User Please Select A Subject Or A Plan !!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        Intent intent = new Intent(this, Place_Order_Activity.class);
        // The extras this screen was started with are copied first, so the order keys put after
        // them replace any of the same name.
        intent.putExtras(getIntent());
        intent.putExtra("price", total);
        intent.putExtra("shipping", "0");
        intent.putExtra("productid", productId);
        intent.putExtra("productname", productName.toString());
        intent.putExtra("productdeliverymode", "Online");
        intent.putExtra("name", "expand");
        startActivity(intent);
    }

    /**
     * The parameter is the standard id and the result is the subject list. The plans travel in a
     * field because AsyncTask returns only one result.
     */
    private class LoadSubjectsAndPlans extends AsyncTask<String, Boolean, List<SubjectModel>> {
        ProgressDialog progressDialog;
        List<ComplementoryModel> plans;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ExpandableListActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<SubjectModel> doInBackground(String... params) {
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            // Both requests run one after the other on the background thread. AsyncTask runs
            // onPostExecute after doInBackground, so plans is set when it is read.
            plans = serviceCallFunction.loadComplementoryYear("http://api.example/eduapp/getcomplementoryyear.php?data=" + params[0], new JSONObject());
            return serviceCallFunction.getSubjectsFromServer("http://api.example/eduapp/getsubjectbystandard.php?data=" + params[0], new JSONObject());
        }

        @Override
        protected void onPostExecute(List<SubjectModel> subjectList) {
            progressDialog.dismiss();
            for (ComplementoryModel plan : plans) {
                // The year "1", "2" or "3" becomes index 0, 1 or 2; for example "2" sets the two
                // year cost. Years out of range are skipped, and text that is not a number throws.
                int year = Integer.parseInt(plan.getSub_year()) - 1;
                if (year >= 0 && year < planCosts.length) {
                    planCosts[year].setText(plan.getPrice());
                    planProductIds[year] = plan.getComp_product_id();
                }
            }
            // An empty subject list is taken to mean a connection problem, but the plan costs set
            // above are kept.
            if (subjectList.size() > 0) {
                subjects.addAll(subjectList);
                // The adapter gets the total view and all the plan controls, so it works on the
                // same total as the plan listeners.
                subjectListView.setAdapter(new SubjectCustomAdapter(ExpandableListActivity.this, subjects, totalPriceTextView,
                        planButtons[0], planButtons[1], planButtons[2], planCosts[0], planCosts[1], planCosts[2]));
            } else {
                Toast toast = Toast.makeText(ExpandableListActivity.this, "Problem While Connecting To Server Please Try Again", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
