/*
 * Collects a delivery address for a product order, validates it, sends the order to the app's
 * server, and on success starts a PayUmoney checkout for the order total. onCreate reads the
 * price, shipping and product identifiers from the launching Intent, fills the price views and
 * wires the order button. A valid click builds a UserOrder and runs PlaceUserOrderOnline. On a
 * true result that task calls makePayment, which builds payment parameters and has a server
 * compute their hash through Volley before opening the SDK checkout. onActivityResult handles the
 * checkout result, and after a successful payment UpdateOrder reports the shipping status using
 * the same userOrder field.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.payUMoney.sdk.PayUmoneySdkInitilizer;

import hr.drarevio.educationalapp.modeels.UserOrder;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.networkconnection.ConnectionDetector;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the form views and the order state as plain fields, so the inner AsyncTasks and
 * listeners read and write them directly instead of receiving them as arguments.
 */
public class Place_Order_Activity extends Activity {

    EditText orderNameEditText, orderAddressEditText, orderCityEditText, pinEditText, orderMobileEditText, orderMailText;
    AutoCompleteTextView stateEditText;

    SharedPreferences sharedpreferences;
    /**
     * Sum of shipping and net product price, computed once in onCreate; it is the amount later
     * handed to makePayment.
     */
    Double totalPrice;
    public final static String TAG = "PayUMoneySDK Sample";

    /**
     * Null until the first click that passes validation; each valid click replaces it, and
     * onActivityResult sends whichever order was built last.
     */
    UserOrder userOrder;
    /**
     * Filled from Intent extras in onCreate, and any extra that is absent leaves its field null;
     * productId, productName and productDeliveryMode go into the order URL, while the chapter and
     * subject values are only forwarded to the profile screen.
     */
    String productId, productDeliveryMode, productName, shippingPrice, productPrice, caller, chapterName, subjectId, chapterId;

    TextView productPriceTextView, shippingAndHandlingPriceTextView, totalProductPriceTextView, comboPackNameTextView, orderCountryText, placeOrderUserName;
    RadioGroup radioSexGroup;
    double productPric;
    /**
     * Static, so the "cont" extra written here is shared by every instance of this class and
     * outlives the activity that set it.
     */
    static String context;
    private Tracker mTracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_place__order_);


        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        // Records one screen-view hit under this screen name each time the activity is created.
        mTracker.setScreenName("Place_Order_Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Keeps the soft keyboard closed when the form first opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        orderNameEditText = (EditText) findViewById(R.id.ordernametext);
        orderAddressEditText = (EditText) findViewById(R.id.oreraddresstext);
        orderCityEditText = (EditText) findViewById(R.id.ordercitytext);
        pinEditText = (EditText) findViewById(R.id.pintext);
        stateEditText = (AutoCompleteTextView) findViewById(R.id.orderstatetext);
        orderMobileEditText = (EditText) findViewById(R.id.ordermobiletext);
        orderMailText = (EditText) findViewById(R.id.ordermailtext);
        orderCountryText = (EditText) findViewById(R.id.ordercountrytext);

        productPriceTextView = (TextView) findViewById(R.id.productpricetext);
        totalProductPriceTextView = (TextView) findViewById(R.id.totalproductpricetext);
        shippingAndHandlingPriceTextView = (TextView) findViewById(R.id.shippingandhandlingprice);
        // Resets the shared static price to zero each time this screen is created.
        AppConstant.productPrice = 0.0f;

        // This preferences file supplies userId, userName, standardKey, mediumKey and
        // shippingidKey, all read later in this class.
        sharedpreferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);



        // Suggestions come from the list_of_states array even though the local variable is called
        // countries.
        String[] countries = getResources().getStringArray(R.array.list_of_states);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countries);
        stateEditText.setAdapter(adapter);
        // A threshold of 1 shows matching suggestions as soon as one character is typed.
        stateEditText.setThreshold(1);

        Button placeOrderButton = (Button) findViewById(R.id.orderbutton);
        placeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: seven fields must be non-blank (the country field
                // is not checked), then the email format, then a 6-character pin, then a
                // 10-character mobile number. Only the first failing check shows its toast, so a
                // pin of "12345" reports the pin even if the mobile number is also wrong. The
                // lengths count characters after trimming, not digits.
                if((orderAddressEditText.getText().toString().trim().length() > 0 ) && (orderNameEditText.getText().toString().trim().length() > 0 )   && (orderCityEditText.getText().toString().trim().length() > 0 ) && (pinEditText.getText().toString().trim().length() > 0 ) && (stateEditText.getText().toString().trim().length() > 0 ) && (orderMobileEditText.getText().toString().trim().length() > 0 ) && (orderMailText.getText().toString().trim().length() > 0 ) ) {

                    // matches() requires the whole trimmed text to fit the email pattern, so a
                    // valid address with trailing text is rejected.
                    final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();
                    if(orderMailText.getText().toString().trim().matches(EMAIL_PATTERN)){

                        if((pinEditText.getText().toString().trim().length() == 6 ) ){
                            if((orderMobileEditText.getText().toString().trim().length() == 10 ) ){
                                userOrder = new UserOrder();
                                userOrder.setUserId(sharedpreferences.getString("userId", null));
                                // The order object always carries product id "1", while the order
                                // URL uses the productId extra instead.
                                userOrder.setProductId("1");
                                // Formats the device's current local date as day/month/year, for
                                // example 05/03/2024.
                                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                Date date = new Date();
                                userOrder.setDateOdOrder(dateFormat.format(date));
                                // The three amounts are copied from the views as text, so they are
                                // the values onCreate placed there, such as "550" for the total
                                // and "500.0" for the net price.
                                userOrder.setTotalAmount(totalProductPriceTextView.getText().toString());
                                userOrder.setAddress(orderAddressEditText.getText().toString().trim());
                                userOrder.setCity(orderCityEditText.getText().toString().trim());
                                userOrder.setProductPrice(productPriceTextView.getText().toString());
                                userOrder.setShippingCharges(shippingAndHandlingPriceTextView.getText().toString());
                                userOrder.setCountry(orderCountryText.getText().toString().trim());
                                userOrder.setEmailAddress(orderMailText.getText().toString().trim());
                                userOrder.setMobilenumber(orderMobileEditText.getText().toString().trim());
                                userOrder.setName(orderNameEditText.getText().toString().trim());
                                userOrder.setPincode(pinEditText.getText().toString().trim());
                                userOrder.setState(stateEditText.getText().toString().trim());
                                Log.e("userid", userOrder.getUserId());
                                Log.e("productid", userOrder.getProductId());
                                Log.e("date", userOrder.getDateOdOrder());
                                Log.e("total amount", userOrder.getTotalAmount());
                                Log.e("address", userOrder.getAddress());
                                Log.e("city", userOrder.getCity());
                                Log.e("productprice", userOrder.getProductPrice());
                                Log.e("shipping charges", userOrder.getShippingCharges());
                                Log.e("country", userOrder.getCountry());
                                Log.e("email", userOrder.getEmailAddress());
                                Log.e("mobileno", userOrder.getMobilenumber());
                                Log.e("name", userOrder.getName());
                                Log.e("pincode", userOrder.getPincode());
                                Log.e("state", userOrder.getState());

                                // Checks connectivity before starting the background task;
                                // offline, the order is built but never sent.
                                if (ConnectionDetector.isConnectionAvailable(Place_Order_Activity.this)) {

                                    new PlaceUserOrderOnline().execute(userOrder);

                                } else {
                                    Toast toast = Toast.makeText(Place_Order_Activity.this, "Dear User Please Turn On Your Internet Connection !!", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                            else{
                                Toast toast = Toast.makeText(Place_Order_Activity.this,"Dear User Please Enter 10 Digit Mobile Number!!",Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                        else
                        {
                            Toast toast = Toast.makeText(Place_Order_Activity.this,"Dear User Please Enter 6 Digit PinCode!!",Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else{
                        Toast toast = Toast.makeText(Place_Order_Activity.this,"Dear User Please Enter Valid Email Address!!",Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();


                    }
                }
                else
                {
                    Toast toast = Toast.makeText(Place_Order_Activity.this, "Dear User All Fields Are Mandatory !!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        });

        // Every extra is optional here, but the price and shipping values must be present because
        // they are parsed further down.
        Intent intent = getIntent();
        if (intent.hasExtra("name")) {
            caller = intent.getStringExtra("name");
        }
        if (intent.hasExtra("price")) {
            productPrice = intent.getStringExtra("price");
        }
        if(intent.hasExtra("productid")){
            productId = intent.getStringExtra("productid");
        }
        if(intent.hasExtra("productdeliverymode")){
            productDeliveryMode = intent.getStringExtra("productdeliverymode");
        }
        if(intent.hasExtra("productname")){
            productName = intent.getStringExtra("productname");
        }
        if(intent.hasExtra("shipping")){
            shippingPrice = intent.getStringExtra("shipping");
        }
        if (intent.hasExtra("cont")) {
            context = intent.getStringExtra("cont");
        }
        if(intent.hasExtra("chaptername")){
            chapterName = intent.getStringExtra("chaptername");
        }
        if(intent.hasExtra("subjectid")){
            subjectId = intent.getStringExtra("subjectid");
        }
        if(intent.hasExtra("chapterid")){
            chapterId = intent.getStringExtra("chapterid");
        }

        // The "price" extra already includes shipping; the total view keeps this raw text while
        // the product view is overwritten just below with the net value.
        productPriceTextView.setText(productPrice);
        totalProductPriceTextView.setText(productPrice);

        shippingAndHandlingPriceTextView.setText(shippingPrice);

        // Example: price "550" and shipping "50" give a net product price of 500.0. If either
        // extra is missing or not numeric, parseDouble throws and onCreate stops here.
        Double actualProductPrice = Double.parseDouble(productPrice) - Double.parseDouble(shippingPrice);
        productPriceTextView.setText(actualProductPrice.toString());
        Double total_price = 0.0;
        // Reads back the shipping and net values from the views, so continuing the example gives
        // 50 + 500.0 = 550.0 as the amount used for payment.
        total_price = Double.parseDouble(shippingAndHandlingPriceTextView.getText().toString().trim()) + Double.parseDouble(productPriceTextView.getText().toString().trim());
        totalPrice = total_price;

        ImageView imageView = (ImageView) findViewById(R.id.orderaccount);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a "cont" marker of "place" together with the chapter extras this screen
                // received.
                Intent i = new Intent(Place_Order_Activity.this, EditProfileFragment.class);
                i.putExtra("cont","place");
                i.putExtra("subjectid",subjectId);
                i.putExtra("chaptername",chapterName);
                i.putExtra("chapterid",chapterId);
                startActivity(i);
            }
        });

        ImageView back = (ImageView) findViewById(R.id.placeback);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen; any order task that is still running is not cancelled here.
                finish();
            }
        });

        comboPackNameTextView = (TextView) findViewById(R.id.combopackname);

        // Shows the stored standardKey value, which is also the last segment of the order URL.
        comboPackNameTextView.setText(sharedpreferences.getString("standardKey", null));

        placeOrderUserName = (TextView) findViewById(R.id.placeorderusername);
        // Falls back to the text "User" when no name is stored.
        placeOrderUserName.setText(sharedpreferences.getString("userName", "User"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(newBase);
        // Installs MultiDex as the base context is attached, before this activity's own code or
        // libraries load classes from secondary dex files.
        MultiDex.install(getBaseContext());

    }

    /**
     * Shows a spinner, waits three seconds in the background, then shows an order-placed toast
     * without contacting any server.
     */
    class PlaceUserOrder extends AsyncTask<Boolean, Boolean, Boolean> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Place_Order_Activity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null; onPostExecute never reads the value, so this does not matter there.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // hide() only makes the dialog invisible, whereas dismiss(), used by the other tasks,
            // also removes it.
            progressDialog.hide();
            Toast toast = Toast.makeText(Place_Order_Activity.this, "Congratulations!! Your Order is Placed Successfully.. !!", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            if ((caller != null) && (caller.equals("expand"))) {
            }
        }
    }

    /**
     * Reports a completed payment to the server by calling the shipping-status URL with the stored
     * shipping id and the order as JSON.
     */
    private class UpdateOrder extends AsyncTask<UserOrder, Boolean, Boolean> {

        JSONObject jsonObject;
        ProgressDialog progressDialog;
        UserOrder userOrder;
        String url = "http://app-server.example/application/updateshippingstatus.php?data=";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Place_Order_Activity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(UserOrder... params) {
            // Example: shippingidKey "42" gives a URL ending in data=42?Successfull; when the key
            // is missing the id becomes "0".
            url = url + sharedpreferences.getString("shippingidKey", "0") + "?Successfull";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();

            Gson gson = new Gson();

            // Gson turns the order into a JSON string, which is then parsed into the JSONObject
            // the service call expects. If parsing fails, jsonObject stays null and is passed on
            // as it is.
            String stringJson = gson.toJson(params[0]);

            try {
                jsonObject = new JSONObject(stringJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return serviceCallFunction.updateUserOrder(url, jsonObject);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            progressDialog.dismiss();
            // Only a true result shows a confirmation; on false the dialog closes with no message.
            if (aBoolean) {
                Toast.makeText(Place_Order_Activity.this, "Payment Received Successfully !!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the order to the server, with its fields encoded into the URL as well as passed as a
     * JSON object, and triggers payment when the server accepts it.
     */
    private class PlaceUserOrderOnline extends AsyncTask<UserOrder, Boolean, Boolean> {

        ProgressDialog progressDialog;
        UserOrder userOrder;
        String url = "http://app-server.example/application/orderplacement.php?data=";
        JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Place_Order_Activity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(UserOrder... params) {
            userOrder = params[0];
            // Joins the fields with "?" after data= in a fixed order: productId, productName,
            // delivery mode, userId, name, address, city, pincode, state, country, mobile, email,
            // date, total, the literal "Pending", product price, shipping, medium and standard.
            // Reordering or adding a piece shifts which value lands in each position. Only the
            // typed fields pass through Uri.encode, and medium and standard default to "Board" and
            // "standard".
            url = (url + productId + "?" + productName + "?" + productDeliveryMode + "?" + params[0].getUserId() + "?" + Uri.encode(params[0].getName()) + "?" + Uri.encode(params[0].getAddress()) + "?" + Uri.encode(params[0].getCity()) + "?" + Uri.encode(params[0].getPincode()) + "?" + Uri.encode(params[0].getState()) + "?" + Uri.encode(params[0].getCountry()) + "?" + Uri.encode(params[0].getMobilenumber()) + "?" + Uri.encode(params[0].getEmailAddress()) + "?" + params[0].getDateOdOrder() + "?" + params[0].getTotalAmount() + "?Pending?" + params[0].getProductPrice() + "?" +
                    params[0].getShippingCharges()+ "?" + sharedpreferences.getString("mediumKey", "Board") + "?" + sharedpreferences.getString("standardKey", "standard"));


            // Covers spaces left in the pieces that were not encoded, such as productName or
            // deliveryMode; for example "Combo Pack" becomes "Combo%20Pack". The encoded pieces
            // contain no spaces by this point.
            url = url.replace(" ", "%20");
            Log.e("userid", userOrder.getUserId());
            Log.e("productid", userOrder.getProductId());
            Log.e("date", userOrder.getDateOdOrder());
            Log.e("total amount", userOrder.getTotalAmount());
            Log.e("address", userOrder.getAddress());
            Log.e("city", userOrder.getCity());
            Log.e("productprice", userOrder.getProductPrice());
            Log.e("shipping charges", userOrder.getShippingCharges());
            Log.e("country", userOrder.getCountry());
            Log.e("email", userOrder.getEmailAddress());
            Log.e("mobileno", userOrder.getMobilenumber());
            Log.e("name", userOrder.getName());
            Log.e("pincode", userOrder.getPincode());
            Log.e("state", userOrder.getState());
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();

            Gson gson = new Gson();

            String stringJson = gson.toJson(params[0]);


            try {

                jsonObject = new JSONObject(stringJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Unlike UpdateOrder, this call also passes the application context to the service
            // function.
            return serviceCallFunction.placeUserOrder(url, jsonObject, getApplicationContext());
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            Log.e("boolean", aBoolean.toString());
            super.onPostExecute(aBoolean);
            Boolean b = aBoolean;
            // Payment starts only after the server has accepted the order; on false, the user can
            // press the button again to resend.
            if (b) {
                progressDialog.dismiss();
                Toast toast = Toast.makeText(Place_Order_Activity.this, "Congratulations!! Your Request has been successfully submitted.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Log.e("boolean", b.toString());
                // Uses the total computed in onCreate, not the text stored in the order, so the
                // charged amount is the parsed double, for example 550.0.
                makePayment(totalPrice);

            } else {
                progressDialog.dismiss();
                Toast toast = Toast.makeText(Place_Order_Activity.this, "Problem While Placing Order,Dear User Please Try Again!!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                Log.e("boolean", b.toString());
                toast.show();
                Log.e("userid", userOrder.getUserId());
                Log.e("productid", userOrder.getProductId());
                Log.e("date", userOrder.getDateOdOrder());
                Log.e("total amount", userOrder.getTotalAmount());
                Log.e("address", userOrder.getAddress());
                Log.e("city", userOrder.getCity());
                Log.e("productprice", userOrder.getProductPrice());
                Log.e("shipping charges", userOrder.getShippingCharges());
                Log.e("country", userOrder.getCountry());
                Log.e("email", userOrder.getEmailAddress());
                Log.e("mobileno", userOrder.getMobilenumber());
                Log.e("name", userOrder.getName());
                Log.e("pincode", userOrder.getPincode());
                Log.e("state", userOrder.getState());
            }

        }

    }

    /**
     * Returns true only when Double.parseDouble accepts the text; for example "12.5" gives true,
     * while "" or "abc" give false.
     */
    private boolean isDouble(String str) {
        boolean flag = false;
        try {
            Double.parseDouble(str);
            flag = true;
        } catch (NumberFormatException e) {

        }
        return flag;
    }

    EditText amt = null;
    Button pay = null;

    private String getTxnId() {
        // Appends the current time in milliseconds to a fixed prefix, so two calls within the same
        // millisecond would produce the same id.
        String txnId = "0nf7" + System.currentTimeMillis();
        return txnId;
    }

    private double getAmount() {
        // Starts from a default of 10 and replaces it only when the amt text parses; "25" gives
        // 25.0, while "x" keeps 10 and shows a toast.
        double amount = 10;
        if (isDouble(amt.getText().toString())) {
            amount = Double.valueOf(Double.parseDouble(amt.getText().toString()));
        } else {
            Toast.makeText(getApplicationContext(), "Paying Default Amount ₹10", Toast.LENGTH_LONG).show();
        }
        return amount;
    }

    public void makePayment(final double transactionamount) {

        // Only the amount and transaction id vary per call; the contact details, product name,
        // return pages and empty user-defined fields are fixed values.
        final PayUmoneySdkInitilizer.PaymentParam.Builder builder = new PayUmoneySdkInitilizer.PaymentParam.Builder();
        PayUmoneySdkInitilizer.PaymentParam mPaymentParams = null;
        builder.setTnxId(getTxnId())
                .setAmount(transactionamount)
                .setPhone("5550100000")
                .setProductName("sampleapp")
                .setFirstName("sample merchant")
                .setEmail("contact@merchant.example")
                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setIsDebug(false)
                .setKey("YOUR_MERCHANT_KEY")
                .setMerchantId("YOUR_MERCHANT_ID");


        // The built parameters have no merchant hash yet; it is added after the server replies,
        // and checkout cannot open before that.
        mPaymentParams = builder.build();

        calculateServerSideHashAndInitiatePayment(mPaymentParams);

    }

    /**
     * POSTs the payment parameters to the hash endpoint and expects JSON with "status" and
     * "result". A status of "1" means result holds the hash, which is attached before checkout
     * opens; any other status shows result as a toast. A reply with no status field, or one that
     * is not valid JSON, ends silently apart from a stack trace.
     */
    private void calculateServerSideHashAndInitiatePayment(final PayUmoneySdkInitilizer.PaymentParam paymentParam) {

        String url = "http://www.app-server.example/application/paymenthash.php";

        Toast.makeText(this, "Please wait... Generating hash from server ... ", Toast.LENGTH_LONG).show();

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String merchantHash = "";
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("status")) {
                        String status = json.optString("status");
                        // optString returns an empty string rather than null for a missing key, so
                        // the null test is only defensive and any status other than "1" ends here.
                        if ((status == null || !status.equals("1"))) {
                            Toast.makeText(Place_Order_Activity.this, json.getString("result"), Toast.LENGTH_SHORT).show();
                        } else {
                            merchantHash = json.getString("result");

                            Log.i("app_activity", "Server calculated Hash :  " + merchantHash);

                            // The hash has to be on the parameters before checkout starts, because
                            // the same object is handed to the SDK next.
                            paymentParam.setMerchantHash(merchantHash);

                            // Invoke the following function to open the checkout page.
                            PayUmoneySdkInitilizer.startPaymentActivityForResult(Place_Order_Activity.this, paymentParam);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A missing connection shows the localized connect_to_internet string; every other
                // error shows the Volley message instead.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(Place_Order_Activity.this, getString(R.string.connect_to_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Place_Order_Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The form body is the same parameter map that is later given to the SDK, so the
                // hash is computed from exactly the values sent at checkout.
                return paymentParam.getParams();
            }

        };

        // Creates a new request queue on every call instead of reusing a shared one.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code this screen expects back from the checkout opened by
        // startPaymentActivityForResult; any other code is ignored.
        if (requestCode == 1001) {

            if (resultCode == Activity.RESULT_OK) {

                Log.i(TAG, "Success - Payment ID : " + data.getStringExtra("paymentId"));
                String paymentId = data.getStringExtra("paymentId");
                showDialogMessage("Payment Success Id : " + paymentId);
                // Sends the order held in userOrder, the one built by the last valid click, to
                // mark its shipping status as paid.
                new UpdateOrder().execute(userOrder);

            } else if (resultCode == Activity.RESULT_CANCELED) {

                Log.i(TAG, "failure");
                showDialogMessage("cancelled");

            } else if (resultCode == 90) {
                // Result code 90 is treated as a failure; a dialog appears only when the returned
                // result extra is anything other than "cancel", and a null Intent shows nothing.
                Log.i("app_activity", "failure");

                if (data != null) {
                    if (!data.getStringExtra("result").equals("cancel")) {
                        showDialogMessage("failure");
                    }
                }


            } else if (resultCode == 8) {

                // Result code 8 means the user left checkout without logging in, and this only
                // logs the event and shows a dialog.
                Log.i(TAG, "User returned without login");
                showDialogMessage("User returned without login");

            }
        }
    }

    /**
     * Shows a modal alert titled with TAG whose single OK button only dismisses it; it does not
     * change any order state.
     */
    private void showDialogMessage(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(TAG);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }
}
