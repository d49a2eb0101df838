/*
 * Keeps one lazily created Google Analytics tracker for the whole process; getDefaultTracker is
 * synchronized, so concurrent first calls still create only one.
 */
package hr.drarevio.educationalapp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application. It holds the one Google Analytics tracker that every screen reports to.
 */
public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * The tracker configured by res/xml/global_tracker.xml, made on first use.
     */
    synchronized public Tracker getDefaultTracker() {
        // Later calls return the same tracker, so its settings are shared by every caller.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
