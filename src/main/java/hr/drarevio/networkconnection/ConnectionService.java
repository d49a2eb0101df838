/*
 * Does all its work in onStartCommand: one connectivity check, one write to a static flag shared
 * across the app, then a stop. Binding is not offered.
 */
package hr.drarevio.networkconnection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import hr.drarevio.helper.AppConstant;

/**
 * Started by MyBroadcast on a connectivity change: records the connection state in
 * AppConstant.internetFlag and stops itself.
 */
public class ConnectionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppConstant.internetFlag = ConnectionDetector.isConnectionAvailable(this);
        // stopSelf(startId) stops only if no newer start request is pending, so a broadcast
        // arriving meanwhile still gets its run.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
