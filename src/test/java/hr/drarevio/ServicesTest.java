/*
 * Runs under Robolectric and drives each service directly, reading results from shadows of the
 * system services. The push test checks the posted notification's text and the activity a tap on
 * it opens. It then checks that a message with no notification part posts nothing more. The
 * connectivity test sends the system broadcast and checks that ConnectionService is what starts.
 * It then runs the service with a connected network and with none, reading the static
 * AppConstant.internetFlag each time.
 */
package hr.drarevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import hr.drarevio.educationalapp.MainMenuActivity;
import hr.drarevio.firebasenotification.FirebaseNotificationInstanceIdService;
import hr.drarevio.firebasenotification.FirebaseNotificationMessagingService;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.networkconnection.ConnectionService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The push message, the token refresh and the connectivity broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheLauncher() {
        FirebaseNotificationMessagingService service = Robolectric.buildService(FirebaseNotificationMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage("server", Collections.singletonMap("messageType", "news"), "New practice exam added"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) reads the notification posted under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New practice exam added", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent unwraps the PendingIntent, so the check is on which activity a tap opens.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), opens.getComponent().getClassName());

        // getNotification is overridden to return null; the count staying at 1 shows no second
        // notification is posted.
        service.onMessageReceived(new RemoteMessage("server", Collections.singletonMap("messageType", "news"), null) {
            @Override
            public Notification getNotification() {
                return null; // a data-only message
            }
        });
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aTokenRefreshReadsTheInstanceToken() {
        Robolectric.buildService(FirebaseNotificationInstanceIdService.class).create().get().onTokenRefresh();
        // The first line logged under the tag must equal FirebaseInstanceId's current token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("tokennnnnnnnnnnnnn").get(0).msg);
    }

    @Test
    public void aConnectivityChangeStartsTheServiceThatRecordsTheState() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, which must be idled before the started
        // service is recorded.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ConnectionService.class.getName(), started.getComponent().getClassName());

        // The flag is static and shared, so it is reset first; a true value afterwards can only
        // have been written by this run.
        AppConstant.internetFlag = false;
        Robolectric.buildService(ConnectionService.class, started).create().startCommand(0, 1);
        assertTrue(AppConstant.internetFlag);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isConnectionAvailable returns false, which the second run must
        // store.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildService(ConnectionService.class, started).create().startCommand(0, 2);
        assertEquals(false, AppConstant.internetFlag);
    }
}
