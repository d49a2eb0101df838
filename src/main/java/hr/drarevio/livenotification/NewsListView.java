/*
 * Shows a list of notifications under a banner ad. onCreate loads notifications through
 * TestLiveExam.notificationPrintText into the static myData and binds them with CustomAdapter, and
 * the back image finishes the activity. The ad is loaded in onStart and is paused, resumed and
 * destroyed along with the activity, while its listener sets the shared AppConstant.internetFlag
 * from whether an ad loads. An inner task can instead fetch notifications through
 * ServiceCallFunction behind a dialog the user cannot cancel, and it replaces the adapter when the
 * result is non-empty.
 */
package hr.drarevio.livenotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.modeels.SubjectModel;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.Notification;
import hr.drarevio.liveexam.TestLiveExam;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsListView extends Activity {

    ListView list;
    ImageView notificationBackImageView;

    /**
     * Public and static, so the list loaded in onCreate stays reachable from other classes after
     * this activity is gone; each onCreate replaces it.
     */
    public static ArrayList<Notification> myData;


    private AdView mAdView;
    /**
     * Built once in onCreate and reused by every onStart, so each return to the foreground
     * requests a new ad.
     */
    AdRequest adRequest;

    @Override
    protected void onStart() {
        super.onStart();
        // findViewById returns null when the layout has no view with that id; this check and the
        // ones below skip the ad calls in that case.
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reload);

        //Banner Add Code here..............
        mAdView = (AdView) findViewById(R.id.ad_viewss);
        // The request is only built here; loading waits for onStart, which runs after onCreate.
        adRequest = new AdRequest.Builder().addTestDevice("99F306368DEAE466EF2F9CD27EEED727").build();
        // end of  Banner Add Code here..................

        list = (ListView) findViewById(R.id.list1);
        String[] web = {
                "Android",
                "IPhone",
                "WindowsMobile",
                "Blackberry",
                "WebOS",
                "Ubuntu",
                "Windows7",
                "Max OS X"
        };
        String[] d = {"Android is Android is Android is Android is ...........Android is Android is Android is Android is ..........Android is Android is Android is Android is ...",
                "IPhone is IPhone is IPhone is.IPhone is.IPhone is.IPhone is.IPhone is.. IPhone is......IPhone is IPhone is IPhone is.IPhone is.IPhone is.IPhone is.IPhone is.. IPhone is......", "WindowsMobile.............", "Blackberry..............", "WebOS.............", "Ubuntu.............", "Windows7..............", "Max OS X..........."
        };

        notificationBackImageView = (ImageView) findViewById(R.id.notificationbackarray);
        notificationBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TestLiveExam tl = new TestLiveExam(NewsListView.this);
        // The call runs on the main thread. The same list object is stored in myData and handed to
        // the adapter, so a change made through either one shows in the other.
        myData = tl.notificationPrintText();
        list.setAdapter(new CustomAdapter(this, myData));

        ArrayAdapter<Notification> adapter = new ArrayAdapter<Notification>(this, android.R.layout.simple_list_item_1, myData);

        ArrayList<Notification> not=new ArrayList<>();

        Notification notificationObj = new Notification();
        notificationObj.setTitle("JEE Exam");
        notificationObj.setDescription("JEE Exam is announced for 2016.");
        notificationObj.setDate("04-01-2016");

        Notification notificationObj1 = new Notification();
        notificationObj1.setTitle("HSC TimeTable 2016");
        notificationObj1.setDescription("HSC TimeTable has been released for academic year 2016.");
        notificationObj1.setDate("04-02-2016");

        Notification notificationObj2 = new Notification();
        notificationObj2.setTitle("HSC Result");
        notificationObj2.setDescription("HSC Result for Maharashtra Board is declared.");
        notificationObj2.setDate("02-06-2016");

        not.add(notificationObj);
        not.add(notificationObj1);
        not.add(notificationObj2);
        // Ad callbacks act as a connectivity signal: a loaded ad sets AppConstant.internetFlag to
        // true and a failed load sets it to false. setAdListener keeps only the last listener
        // given.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppConstant.internetFlag = true;
            }

            @Override
            public void onAdFailedToLoad(int error) {
                AppConstant.internetFlag = false;
            }
        });
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AppConstant.internetFlag = true;
            }

            @Override
            public void onAdFailedToLoad(int error) {
                AppConstant.internetFlag = false;
            }
        });
    }

    /**
     * Work runs off the main thread between a spinner dialog shown in onPreExecute and dismissed
     * in onPostExecute, and setCancelable(false) stops the user from closing the dialog while it
     * runs.
     */
    private class LoadNotifications extends AsyncTask<Boolean, Boolean, List<Notification>> {
        List<SubjectModel> loadedSubjects;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(NewsListView.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected List<Notification> doInBackground(Boolean... params) {
            String url = "";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            JSONObject json = new JSONObject();

            List<Notification> notificationList = serviceCallFunction.loadNotificationsFromServer(url, json);

            return notificationList;
        }

        @Override
        protected void onPostExecute(List<Notification> notifications) {
            super.onPostExecute(notifications);
            progressDialog.dismiss();
            // A null or empty result leaves the current adapter, such as the one set in onCreate,
            // in place.
            if (notifications != null && notifications.size() > 0) {
                CustomAdapter cus = new CustomAdapter(NewsListView.this, notifications);
                list.setAdapter(cus);

            }
        }
    }
}
