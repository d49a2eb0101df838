/*
 * Sends the trimmed query with the stored user id through SendQuery and toasts the server's
 * success or error message. Only a successful send clears the text box.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import hr.drarevio.webserviceoperation.ServiceCallFunction;

import org.json.JSONObject;

/**
 * Sends the user's query to the server and shows the server's answer.
 */
public class QueryActivity extends AppCompatActivity {

    EditText queryEditText;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_query);
        sharedpreferences = getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
        queryEditText = (EditText) findViewById(R.id.querytext);

        ImageView backImageView = (ImageView) findViewById(R.id.querybackarray);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button sendButton = (Button) findViewById(R.id.querysendbutton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only query is not sent.
                if (queryEditText.getText().toString().trim().length() > 0) {
                    new SendQuery().execute(queryEditText.getText().toString().trim());
                } else {
                    toast("Dear User Please Write Your Query !!");
                }
            }
        });
    }

    private void toast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private class SendQuery extends AsyncTask<String, Boolean, JSONObject> {
        /**
         * Non-cancelable, so it stays on screen until onPostExecute dismisses it.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(QueryActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // The stored user id and the trimmed query follow data=, separated by "?". The query
            // is added as typed, without encoding.
            String url = "http://api.app-server.example/application/query.php?data=" + sharedpreferences.getString("userId", null) + "?" + params[0];
            return new ServiceCallFunction().queryUser(url, new JSONObject());
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            progressDialog.dismiss();
            // A success or error key in the reply is shown as it came. A null reply or one with
            // neither key gives the generic message.
            if (result != null && result.has("success")) {
                toast(result.optString("success"));
                // Cleared only on success, so after an error the same text can be sent again.
                queryEditText.setText("");
            } else if (result != null && result.has("error")) {
                toast(result.optString("error"));
            } else {
                toast("Dear User Please Try Again !!");
            }
        }
    }
}
