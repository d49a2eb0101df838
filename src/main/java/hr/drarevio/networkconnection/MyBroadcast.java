/*
 * Handles each broadcast it receives by starting ConnectionService through the application
 * context, which outlives the context passed to onReceive.
 */
package hr.drarevio.networkconnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        Intent serviceintent = new Intent(appContext, ConnectionService.class);
        appContext.startService(serviceintent);
    }

}
