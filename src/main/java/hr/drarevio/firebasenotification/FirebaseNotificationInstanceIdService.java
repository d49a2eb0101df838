/*
 * When Firebase issues a new instance token, reads it and writes it to the debug log; any
 * exception on the way is caught and its stack trace printed rather than passed on.
 */
package hr.drarevio.firebasenotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseNotificationInstanceIdService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {

        try {
            String refreshToken = FirebaseInstanceId.getInstance().getToken();

            Log.d("tokennnnnnnnnnnnnn", refreshToken);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
