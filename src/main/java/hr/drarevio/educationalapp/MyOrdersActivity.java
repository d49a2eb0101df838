/*
 * Shows the signed-in user's order history in a list. onCreate binds the views, records an
 * analytics screen view, wires the back arrow to close the screen and starts LoadMyOrders. That
 * task shows a blocking spinner and fetches the orders off the main thread, using the user id kept
 * in the "homepreferences" store. It then fills the list or shows a toast. The preferences field
 * must be set before the task starts, because doInBackground reads it.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.drarevio.educationalapp.adapters.MyOrderAdapter;
import hr.drarevio.educationalapp.modeels.MyOrderModel;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.List;

public class MyOrdersActivity extends AppCompatActivity {
    ListView myOrderListView;
    ImageView orderBackArray;
    TextView standardTextView;

    SharedPreferences sharedpreferences;
    private Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_orders);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("MyOrdersActivity");
        // The screen view is sent on every onCreate, so a recreated activity, for example after
        // rotation, records another hit.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        myOrderListView = (ListView) findViewById(R.id.myorderlist);
        orderBackArray = (ImageView) findViewById(R.id.orderbackarray);
        standardTextView = (TextView) findViewById(R.id.orderstandardtextview);

        sharedpreferences = getSharedPreferences("homepreferences",Context.MODE_PRIVATE);

        orderBackArray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        new LoadMyOrders().execute(false);
    }

    private class LoadMyOrders extends AsyncTask<Boolean, Boolean, List<MyOrderModel>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MyOrdersActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancellable, so the user cannot use the screen until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
        }

        @Override
        protected List<MyOrderModel> doInBackground(Boolean... params) {

            String url = "http://edu-app.example/api/myorder.php?data=";
            // If no "userId" was ever stored, the literal "userid" is appended in its place, so
            // the request is still sent.
            url += sharedpreferences.getString("userId","userid");
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            List<MyOrderModel> myOrderModels = serviceCallFunction.getMyOrders(url);
            return myOrderModels;
        }

        @Override
        protected void onPostExecute(List<MyOrderModel> orderModels) {
            super.onPostExecute(orderModels);
            // Dismissed before the branches so every outcome, including a failed fetch, closes the
            // dialog.
            progressDialog.dismiss();

            // There are three outcomes: a non-empty list gets an adapter; an empty list means the
            // call returned but holds no orders; a null list is reported as a failure and the user
            // is asked to retry.
            if(orderModels != null && orderModels.size() > 0) {
                myOrderListView.setAdapter(new MyOrderAdapter(MyOrdersActivity.this, orderModels));
            }
            else if(orderModels != null && orderModels.size() == 0) {
                Toast.makeText(MyOrdersActivity.this,"Dear User You Don't Have Any Order History", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(MyOrdersActivity.this,"Dear User Please Try Again !!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs right after super.attachBaseContext because getBaseContext only returns a context
        // once one has been attached; installing MultiDex this early lets classes from secondary
        // dex files resolve later.
        MultiDex.install(getBaseContext());
    }
}
