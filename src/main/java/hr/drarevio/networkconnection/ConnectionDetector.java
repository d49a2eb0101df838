/*
 * Asks ConnectivityManager for the active network on each call and keeps no state; isConnection
 * only forwards to isConnectionAvailable, so both always agree.
 */
package hr.drarevio.networkconnection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network, as when no network is up, gives false before isConnected is ever
        // called.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isConnection(Context context) {
        return isConnectionAvailable(context);
    }
}
