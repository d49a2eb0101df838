/*
 * Login screen activity. Login and new-account taps only act once the "permissionFlag" preference
 * is true, and that flag is written only when the phone-state and storage permission grants come
 * back. A valid login runs ValidateUserOnline off the main thread: it calls the login service,
 * saves the returned profile to shared preferences and, on the first login on a device, copies a
 * zip asset to external storage and unpacks it before SubjectScreen opens. Forgot-password runs
 * ForgotPassword with the typed address. The click handlers and the tasks share sharedpreferences,
 * the static deviceImei, and zipFile, which copyDatabaseFromAssets sets before copyFile reads it.
 */
package hr.drarevio.educationalapp;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import hr.drarevio.educationalapp.modeels.UserModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.networkconnection.ConnectionDetector;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends AppCompatActivity {

    /**
     * Points at the address field of the most recently opened forgot-password dialog and is
     * reassigned each time the dialog opens.
     */
    EditText userNameText;
    /**
     * Name of the private preferences file that holds the permission gate and the profile saved
     * after login.
     */
    public static final String MYPREFERENCES="homepreferences";
    /**
     * Preference keys under which the mobile number and the email returned by the login service
     * are stored.
     */
    public static final String Phone = "phoneKey";
    public static final String Email = "emailKey";

    public static final boolean loginstatus=false;
    /**
     * Chunk size for extractFile; copyFile uses its own 1024-byte buffer.
     */
    private static final int BUFFER_SIZE = 4096;
    TelephonyManager telephonyManager;

    SharedPreferences sharedpreferences;
    /**
     * Written by the login click handler just before ValidateUserOnline starts and read by that
     * task on its worker thread; if it is null, string concatenation puts the text "null" into the
     * login URL.
     */
    static   String deviceImei;
    TextView companyTextView;
    int permissionStatusResult;
    /**
     * Cached copy of the preference; every click handler re-reads it because
     * onRequestPermissionsResult updates only the stored value.
     */
    boolean permissionFlag;
    /**
     * The Home_Revise directory on external storage. It is set in copyDatabaseFromAssets, so
     * copyFile can only unzip after that method has run.
     */
    File zipFile;
    private Tracker mTracker;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_fragment);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("UserFragment");
        // Sends one screen-view hit per creation of this activity.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Keeps the soft keyboard closed when the screen first opens, even though the focus is on
        // an input field.
        UserFragment.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView fPassword = (TextView) findViewById(R.id.forgottext);
        String str = "<u>Forgot Password?</u>";
        fPassword.setText(Html.fromHtml(str));
        final EditText passwordText = (EditText) findViewById(R.id.passwordtext);
        final EditText user=(EditText)findViewById(R.id.usernametext);
        final Button loginButton = (Button) findViewById(R.id.loginbutton);
        companyTextView=(TextView) findViewById(R.id.companytextview);
        sharedpreferences=getSharedPreferences(MYPREFERENCES, Context.MODE_PRIVATE);
        permissionFlag = sharedpreferences.getBoolean("permissionFlag", false);
        permissionStatusResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);


        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Re-read on each tap so that a grant given after onCreate takes effect without
                // restarting the activity.
                permissionFlag = sharedpreferences.getBoolean("permissionFlag", false);
                if (permissionFlag) {

                    telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // A device without telephony has no id, and newer Android versions refuse it to apps.
                    try {
                        deviceImei = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                        deviceImei = null;
                    }
                    // Connectivity is checked before any input validation, so an offline user sees
                    // only the internet message.
                    boolean result = ConnectionDetector.isConnectionAvailable(UserFragment.this);
                    if (result) {
                        // Proceeds only when neither the trimmed username nor the trimmed password
                        // equals "admin", ignoring case; for example, a password of "Admin" with
                        // any username shows the invalid-credentials toast.
                        if ((!user.getText().toString().trim().equalsIgnoreCase("admin")) && ((!passwordText.getText().toString().trim().equalsIgnoreCase("admin")))) {
                            String emailPattern = Patterns.EMAIL_ADDRESS.pattern();
                            // String.matches requires the whole trimmed username to match the
                            // platform email pattern, not just a part of it.
                            if (user.getText().toString().trim().matches(emailPattern)) {
                                UserModel loginModel = new UserModel();
                                loginModel.setUserName(user.getText().toString().trim());
                                loginModel.setPassword(passwordText.getText().toString().trim());
                                // The values are trimmed before sending, so leading or trailing
                                // spaces in a password never reach the server.
                                new ValidateUserOnline().execute(loginModel);
                            } else {
                                Toast toast = Toast.makeText(UserFragment.this, "Dear User Please Enter Valid Email Address !!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else {
                            Toast toast = Toast.makeText(UserFragment.this, "Dear User Please Enter Valid Username and Password..!!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(UserFragment.this, "Dear User Please Turn On Your Internet Connection..!!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    // The permissions are requested, but the login is not retried afterwards; the
                    // user must tap again once the grant has been stored.
                    requestStoragePermission();
                }
            }

        });
        Button newAccountButton = (Button) findViewById(R.id.newaccount);
        newAccountButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                permissionFlag = sharedpreferences.getBoolean("permissionFlag", false);
                if (permissionFlag) {
                    boolean result = ConnectionDetector.isConnectionAvailable(UserFragment.this);
                    if (result) {
                        // Only the connectivity check guards this; no input is read on this screen
                        // before LoginFragment starts.
                        Intent it = new Intent(UserFragment.this, LoginFragment.class);
                        startActivity(it);
                    } else {
                        Toast toast = Toast.makeText(UserFragment.this, "Dear User Please Turn On Your Internet Connection..!!", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else {
                    requestStoragePermission();
                }


            }
        });
        TextView tv = (TextView) findViewById(R.id.forgottext);
        tv.setOnClickListener(new OnClickListener() {
            // Kept in the listener so the nested cancel and submit listeners can dismiss the
            // dialog created on the latest tap; each tap builds a new one.
            Dialog dialog;
            @Override
            public void onClick(View view) {
                boolean result = ConnectionDetector.isConnectionAvailable(UserFragment.this);

                if (result) {
                    dialog = new Dialog(UserFragment.this);
                    dialog.setContentView(R.layout.cutom_dialogue);
                    dialog.setTitle("Forgot Password");
                    // Not cancelable, so only the cancel or submit views close it, not the back
                    // key or a tap outside.
                    dialog.setCancelable(false);
                    dialog.show();

                    userNameText = (EditText) dialog.findViewById(R.id.mailidss);
                    TextView textView = (TextView) dialog.findViewById(R.id.cancelbutton);
                    textView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }


                    });
                    TextView button = (TextView) dialog.findViewById(R.id.submitbutton);
                    button.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The trimmed text is sent without validation, even when empty. The
                            // dialog closes at once, and the task shows its own progress dialog
                            // while the request runs.
                            new ForgotPassword().execute(userNameText.getText().toString().trim());
                            dialog.dismiss();
                        }

                    });
                } else {
                    Toast toast = Toast.makeText(UserFragment.this, "Dear User Please Turn On Your Internet Connection..!!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

        });
        companyTextView.setText(Html.fromHtml("<u>Developed by:Sample Studio</u>"));
        companyTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the credits page through ACTION_VIEW, which hands it to whatever app
                // handles web links.
                Intent	browserIntent = new Intent(Intent.ACTION_VIEW , Uri.parse("http://www.sample-studio.example"));
                startActivity( browserIntent );

            }
        });


    }

    /**
     * MultiDex.install needs the base context, so it has to run after super.attachBaseContext has
     * attached it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        MultiDex.install(getBaseContext());
    }

    /**************************ANDORID 6 RUNTIME PERMISION*****************/
    private void requestStoragePermission() {
        // Four permissions are requested under request code 1, which onRequestPermissionsResult
        // matches. The rationale check does not change the flow, because the request is made
        // either way.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)) {
            //If the user has denied the permission previously your code will come to this block
        }


        //And finally ask for the permission

        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_SETTINGS, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Only the first two results, phone state and write storage, decide the outcome. For example,
     * results {GRANTED, GRANTED, DENIED, DENIED} still set the flag, and any denial of those two
     * leaves it false, so the buttons keep asking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Checking the request code of our request
        if (requestCode == 1) {

            //If the phone and the storage permissions are granted (the database is copied to external storage)
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("permissionFlag", true);
                // commit writes synchronously, so the next tap's getBoolean already sees true.
                editor.commit();
            } else {

                Toast.makeText(this, "Dear User you Have Denied The Permission,Please Grant Permissions To App", Toast.LENGTH_LONG).show();
            }

        }


    }

    /**
     * Runs the login request in the background. resultJsonObject is kept as a field so
     * onPostExecute can tell a server error from a failed call.
     */
    private class ValidateUserOnline extends AsyncTask<UserModel, Boolean, Boolean> {

        ProgressDialog progressDialog;

        JSONObject jsonObject, resultJsonObject;
        /**
         * Each task instance runs once, so doInBackground appends the query to this base only
         * once.
         */
        String url = "http://api.app-server.example/application/login.php?data=";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(UserFragment.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The progress dialog cannot be cancelled; every branch of onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected Boolean doInBackground(UserModel... paramUserModel) {
            boolean flag = false;
            ServiceCallFunction callFunction = new ServiceCallFunction();
            Gson gson = new Gson();
            // Gson serializes the model, and the result is reparsed into the JSONObject sent with
            // the request. If parsing fails, jsonObject stays null and is passed as it is.
            String json = gson.toJson(paramUserModel[0]);

            try {
                jsonObject = new JSONObject(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            url = url + Uri.encode(paramUserModel[0].getUserName()) + "?" + Uri.encode(paramUserModel[0].getPassword()) + "?" + deviceImei;
            resultJsonObject = callFunction.loginUser(url, jsonObject);


            // A response counts as a login only if it has a "userid" key; a null response or any
            // other reply leaves flag false.
            if (resultJsonObject != null && resultJsonObject.has("userid")) {
                SharedPreferences.Editor editor = sharedpreferences.edit();

                try {
                    // A missing key throws JSONException at that put. Nothing is committed, flag
                    // stays false, and the asset copy below still runs.
                    editor.putString("userName", resultJsonObject.getString("firstname"));
                    editor.putString("passwordKey", resultJsonObject.getString("password"));
                    editor.putString(Email, resultJsonObject.getString("email_id"));
                    editor.putString("mediumKey", resultJsonObject.getString("boardname"));
                    editor.putString(Phone, resultJsonObject.getString("mobileno"));
                    editor.putString("standardKey", resultJsonObject.getString("standard"));
                    editor.putString("genderKey", resultJsonObject.getString("gender"));
                    editor.putString("userId", resultJsonObject.getString("userid"));
                    editor.putString("boardName", resultJsonObject.getString("boardid"));
                    editor.putString("standardIdKey", resultJsonObject.getString("standardid"));
                    // Marks the user as logged in for other screens that read this preference.
                    editor.putBoolean("loginStatusKey", true);

                    editor.commit();
                    flag = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
               try {
                   // The archive is copied only when no file exists at AppConstant.MY_PATH, so
                   // normally only on the first successful login on a device.
                   String path = AppConstant.MY_PATH;
                   File dbFile = new File(path);
                   if (!dbFile.exists())
                       copyDatabaseFromAssets();

                // Delays the result by two seconds on the worker thread, so the progress dialog
                // stays up at least that long.
                Thread.sleep(2000);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return flag;
    }

        @Override
        protected void onPostExecute(Boolean bool) {

            // On success SubjectScreen opens, and finish() removes the login screen so Back does
            // not return to it.
            if (bool) {
                progressDialog.dismiss();
                Toast toast = Toast.makeText(UserFragment.this, "Login Successfull !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent intent = new Intent(UserFragment.this, SubjectScreen.class);
                startActivity(intent);
                finish();
            } else if (resultJsonObject != null && resultJsonObject.has("error")) {
                progressDialog.dismiss();

                Toast toast = null;
                try {
                    toast = Toast.makeText(UserFragment.this, resultJsonObject.getString("error"), Toast.LENGTH_LONG);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            } else {
                // Covers a null response, or a response that has a "userid" but was missing
                // profile fields.
                progressDialog.dismiss();

                Toast toast = Toast.makeText(UserFragment.this, "Dear User Please Try Again !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    /***********************************  COPY DATABASE FROM ASSETS ***********************************/
    private void copyDatabaseFromAssets() {
        // Streams the bundled testmodule.zip into Home_Revise on external storage, and copyFile
        // then unpacks it in place. IOExceptions from opening, copying or unzipping are logged and
        // not rethrown, so the login still succeeds.
        InputStream myInput = null;
        OutputStream myOutput = null;

        AssetManager assetManager = getAssets();
        String filename = "testmodule.zip";
        zipFile = new File(Environment.getExternalStorageDirectory().toString() + "/Home_Revise");
        if (!zipFile.exists()) {
            // mkdir creates only this last directory level, under the external storage root.
            zipFile.mkdir();
        }
        try {


            try {

                myInput = assetManager.open(filename);

                File outFile = new File(Environment.getExternalStorageDirectory().toString() + "/Home_Revise/testmodule.zip");

                myOutput = new FileOutputStream(outFile);


                copyFile(myInput, myOutput);

            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + filename, e);
            }


        } finally {
            // Each stream is closed separately in finally, and failures to close are ignored, so
            // one failure does not keep the other stream open.
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException ex) {
                }
            }
            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (IOException ex) {
                }

            }
        }
    }

    /**
     * Copies until read returns -1, then unzips the copied archive into Home_Revise. zipFile
     * exists only when copyDatabaseFromAssets has set and created it first.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;

        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        if (zipFile.exists()) {
            unzip(Environment.getExternalStorageDirectory().toString() + "/Home_Revise/testmodule.zip", Environment.getExternalStorageDirectory().toString() + "/Home_Revise");
        }

    }


    /*************
     * FORGOT PASSWORD **********/

    private class ForgotPassword extends AsyncTask<String, Boolean, String> {

        /**
         * Same non-cancelable progress dialog pattern as ValidateUserOnline; onPostExecute
         * dismisses it on every path.
         */
        ProgressDialog progressDialog;
        JSONObject jsonObject;
        /**
         * The Uri-encoded address is appended once per task run.
         */
        String url = "http://api.app-server.example/application/forgotpassword.php?data=";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(UserFragment.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            ServiceCallFunction callFunction = new ServiceCallFunction();
            // The address is sent both in this body and in the URL query.
            jsonObject = new JSONObject();

            try {
                jsonObject.put("username", params[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = url + Uri.encode(params[0]);

            // Returns the service's raw reply text, or null; onPostExecute decides the message
            // from it.
            String result = callFunction.getUserPassword(url, jsonObject);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // Any reply containing "succ" counts as sent; for example, "success" or "mail
                // succeeded" both show the confirmation.
                if (result.contains("succ")) {

                    progressDialog.dismiss();

                    Toast toast = Toast.makeText(UserFragment.this, "Your Password Has Been Sent On Your Email Address!!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else if (result != null) {
                    // Any other non-null reply is shown to the user word for word.
                    Toast toast = Toast.makeText(UserFragment.this,result, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    progressDialog.dismiss();

                }


            } else {
                // A null reply means the call produced nothing, so a generic retry message is
                // shown.
                progressDialog.dismiss();
                Toast toast = Toast.makeText(UserFragment.this, "Dear User Please Try Again !!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        }
    }

    /**
     * Reads the archive entry by entry and places each one at destination + separator + entry
     * name: files through extractFile, directories with mkdir. IOExceptions pass up to copyFile's
     * caller.
     */
    public void unzip(String unzipPath, String securityStoragePath)

            throws IOException {

        File destDir = new File(securityStoragePath);

        if (!destDir.exists()) {

            destDir.mkdir();

        }

        ZipInputStream zipIn = new ZipInputStream(new FileInputStream(unzipPath));

        ZipEntry entry = zipIn.getNextEntry();

        // iterates over entries in the zip file

        while (entry != null) {

            String filePath = securityStoragePath + File.separator + entry.getName();

            if (!entry.isDirectory()) {

                // if the entry is a file, extracts it

                extractFile(zipIn, filePath);

            } else {

                // if the entry is a directory, make the directory

                File dir = new File(filePath);

                // mkdir creates a single level, so each parent directory entry has to come before
                // its children in the archive.
                dir.mkdir();

            }

            // Closing the entry moves the stream past any unread data, so getNextEntry starts at
            // the next header.
            zipIn.closeEntry();

            entry = zipIn.getNextEntry();

        }

        zipIn.close();

    }

    /**
     * Extracts a zip entry (file entry)
     */

    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException {

        // Opening FileOutputStream overwrites any existing file at that path. read returns -1 at
        // the end of the current entry, not the end of the archive, so only this entry's bytes are
        // written.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));

        byte[] bytesIn = new byte[BUFFER_SIZE];

        int read = 0;

        while ((read = zipIn.read(bytesIn)) != -1) {

            bos.write(bytesIn, 0, read);

        }

        bos.close();

    }
}
