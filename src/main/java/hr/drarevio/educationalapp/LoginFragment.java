/*
 * Registration form for a new account. LoadAllBoard fills the board spinner from the server, and
 * every board selection starts LoadStandardForBoard, which replaces the standard spinner's list.
 * The register button checks the stored terms flag, blank fields and the email format in that
 * order, then turns the board and standard names into ids through AppConstant and runs
 * RegisterUser. On success RegisterUser sends the user to UserFragment and closes this form. All
 * three tasks share the same non-cancelable progress dialog from showProgress.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import hr.drarevio.educationalapp.modeels.UserModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The new-account form. Boards and standards come from the server; registering needs the terms
 * and conditions agreed, and a registered user is sent to the login screen.
 */
public class LoginFragment extends AppCompatActivity {

    EditText nameEditText, mailEditText, passwordEditText, mobileEditText;
    Spinner boardSpinner, standardSpinner, genderSpinner;
    /**
     * boardList is the same list the board adapter holds, so LoadAllBoard appends to it.
     * standardList is replaced as a whole on each load.
     */
    List<String> boardList, standardList;
    ArrayAdapter<String> boardDataAdapter;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_fragment);
        sharedpreferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);

        nameEditText = (EditText) findViewById(R.id.registernametext);
        mailEditText = (EditText) findViewById(R.id.registermailtext);
        passwordEditText = (EditText) findViewById(R.id.registerpasswordtext);
        mobileEditText = (EditText) findViewById(R.id.registermobiletext);
        boardSpinner = (Spinner) findViewById(R.id.registerboardspinner);
        standardSpinner = (Spinner) findViewById(R.id.registerstandardspinner);
        genderSpinner = (Spinner) findViewById(R.id.registergenderspinner);

        List<String> genders = new ArrayList<String>();
        genders.add("Male");
        genders.add("Female");
        genderSpinner.setAdapter(spinnerAdapter(genders));
        boardList = new ArrayList<String>();
        boardDataAdapter = spinnerAdapter(boardList);
        boardSpinner.setAdapter(boardDataAdapter);
        standardList = new ArrayList<String>();
        standardSpinner.setAdapter(spinnerAdapter(standardList));

        boardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports a selection when it first gets items, so loading the boards
                // also loads the first board's standards.
                new LoadStandardForBoard().execute(boardSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The Boolean argument is not read by doInBackground.
        new LoadAllBoard().execute(false);

        TextView termsTextView = (TextView) findViewById(R.id.registertermstext);
        termsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the terms closes this form, so whatever was typed is lost and the form
                // starts empty when reopened.
                startActivity(new Intent(LoginFragment.this, TermsAndConditionActivity.class));
                finish();
            }
        });

        ImageView backImageView = (ImageView) findViewById(R.id.registerbackarray);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button registerButton = (Button) findViewById(R.id.registerbutton);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms flag is read from the preferences on each click; nothing in this class
                // sets it.
                if (!sharedpreferences.getBoolean("termsAndConditionKey", false)) {
                    toast("Dear User Please Accept Terms And Conditions !!");
                } else if (nameEditText.getText().toString().trim().length() == 0 || passwordEditText.getText().toString().trim().length() == 0
                        || mobileEditText.getText().toString().trim().length() == 0 || standardSpinner.getSelectedItem() == null) {
                    toast("Dear User Please Check Some Fields Are Blank !!");
                } else if (!mailEditText.getText().toString().trim().matches(Patterns.EMAIL_ADDRESS.pattern())) {
                    toast("Dear User Please Enter Valid Email Address !!");
                } else {
                    UserModel userModel = new UserModel();
                    userModel.setUserName(nameEditText.getText().toString().trim());
                    userModel.setEmail(mailEditText.getText().toString().trim());
                    userModel.setPassword(passwordEditText.getText().toString().trim());
                    userModel.setMobileNumber(mobileEditText.getText().toString().trim());
                    // The displayed board and standard names are looked up in
                    // AppConstant.boardList and AppConstant.standardListOfBoard, which must hold
                    // the same names the spinners show.
                    userModel.setBoardId(AppConstant.boardList.get(boardSpinner.getSelectedItem().toString()));
                    userModel.setStandard(AppConstant.standardListOfBoard.get(standardSpinner.getSelectedItem().toString()));
                    userModel.setGender(genderSpinner.getSelectedItem().toString());
                    new RegisterUser().execute(userModel);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(getBaseContext());
    }

    /**
     * ArrayAdapter keeps the list it is given, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void toast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The dialog cannot be cancelled by the user, so each task must dismiss it in onPostExecute.
     */
    private ProgressDialog showProgress() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }

    private class LoadAllBoard extends AsyncTask<Boolean, Boolean, ArrayList<String>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = showProgress();
        }

        @Override
        protected ArrayList<String> doInBackground(Boolean... params) {
            return new ServiceCallFunction().getAllBoards("http://learning.example/app/getallboard.php", getApplicationContext());
        }

        @Override
        protected void onPostExecute(ArrayList<String> boards) {
            progressDialog.dismiss();
            // The boards are added to the list the adapter already holds, so notifying the adapter
            // is enough and no new adapter is needed.
            boardList.addAll(boards);
            boardDataAdapter.notifyDataSetChanged();
        }
    }

    private class LoadStandardForBoard extends AsyncTask<String, Boolean, ArrayList<String>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = showProgress();
        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            String url = "http://learning.example/app/getallstandardbyboard.php?data=" + params[0];
            // Only spaces in the board name are escaped, as %20; no other character is encoded.
            return new ServiceCallFunction().getAllStandardForBoard(url.replace(" ", "%20"));
        }

        @Override
        protected void onPostExecute(ArrayList<String> standards) {
            progressDialog.dismiss();
            // The task returns a new list, so a new adapter is built for it instead of notifying
            // the old one.
            standardList = standards;
            standardSpinner.setAdapter(spinnerAdapter(standardList));
        }
    }

    private class RegisterUser extends AsyncTask<UserModel, Boolean, HashMap<String, String>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = showProgress();
        }

        @Override
        protected HashMap<String, String> doInBackground(UserModel... params) {
            UserModel user = params[0];
            // The fields follow data= separated by "?". Name, email, password and mobile are
            // Uri-encoded, so a "?" or space inside them stays within its field; for example "Ana
            // Li" becomes "Ana%20Li". The board id, standard and gender are added as they are.
            String url = "http://api.app-server.example/application/register.php?data=" + Uri.encode(user.getUserName()) + "?" + Uri.encode(user.getEmail()) + "?"
                    + Uri.encode(user.getPassword()) + "?" + Uri.encode(user.getMobileNumber()) + "?" + user.getBoardId() + "?" + user.getStandard() + "?" + user.getGender();
            return new ServiceCallFunction().registerUserOnline(url, new JSONObject());
        }

        @Override
        protected void onPostExecute(HashMap<String, String> result) {
            progressDialog.dismiss();
            // The server's answer is read as a map with a "success" or an "error" message. A null
            // result or any other map gives the generic toast.
            if (result != null && result.containsKey("success")) {
                toast(result.get("success"));
                // After registering, the user is sent to the login screen and this form closes.
                startActivity(new Intent(LoginFragment.this, UserFragment.class));
                finish();
            } else if (result != null && result.containsKey("error")) {
                toast(result.get("error"));
            } else {
                toast("Dear User Please Try Again !!");
            }
        }
    }
}
