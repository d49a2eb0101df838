/*
 * Shows a swipeable pager of popular videos. onCreate records the screen view and starts
 * LoadVideoFromDatabase, which fetches the list from the server in the background while a
 * non-cancelable dialog blocks the screen. When the list arrives it is wrapped in a
 * CustomSwipeAdapter and set on the ViewPager. An empty or missing list leaves the pager empty and
 * shows an error toast.
 */
package hr.drarevio.educationalapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hr.drarevio.educationalapp.adapters.CustomSwipeAdapter;
import hr.drarevio.educationalapp.modeels.SliderVideoModel;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.util.List;

import org.json.JSONObject;

public class FavoriteVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
    ViewPager viewPager;
    CustomSwipeAdapter customSwipeAdapter;
    private Tracker mTracker;
    List<SliderVideoModel> sliderVideoModels;


    /**
     * Passed to the loading task, whose doInBackground does not read its arguments.
     */
    String videoimages = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_favorite_video);
        viewPager = (ViewPager) findViewById(R.id.favoriteviewpager);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName("FavoriteVideoActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        new LoadVideoFromDatabase().execute(videoimages);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext so that getBaseContext returns the attached
        // context.
        MultiDex.install(getBaseContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    public class LoadVideoFromDatabase extends AsyncTask<String,Boolean,List<SliderVideoModel>>{

        List<SliderVideoModel> sliderVideos;
        JSONObject jsonObject;
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(FavoriteVideoActivity.this);
            progressDialog.setTitle("Please wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);

            progressDialog.show();
        }
        @Override
        protected List<SliderVideoModel> doInBackground(String... params) {
            // An empty JSON object is passed, so the request carries no filter from this screen.
            jsonObject=new JSONObject();
            String url="http://learning.example/app/getallpopulervideo.php";
            ServiceCallFunction serviceCallFunction = new ServiceCallFunction();
            sliderVideos = serviceCallFunction.getSliderVideo(url,jsonObject);

            return sliderVideos;
        }

        @Override
        protected void onPostExecute(List<SliderVideoModel> sliderVideoModels) {
            super.onPostExecute(sliderVideoModels);

            // Null and empty results both count as failure. The dialog is dismissed in either
            // branch, so it never stays up.
            if(sliderVideoModels!=null&&sliderVideoModels.size()>0){
                progressDialog.dismiss();
                Toast toast = Toast.makeText(FavoriteVideoActivity.this,"VideoSlider Loaded Successfully !!",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // Clearing the adapter before setting the new one makes the pager drop the pages
                // of any earlier adapter.
                viewPager.setAdapter(null);
                customSwipeAdapter=new CustomSwipeAdapter(FavoriteVideoActivity.this,sliderVideoModels);

                viewPager.setAdapter(customSwipeAdapter);

            }else{
                progressDialog.dismiss();
                Toast toast= Toast.makeText(FavoriteVideoActivity.this,"Problem While Loading VideoSlider Please Try Again",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        }
    }
}
