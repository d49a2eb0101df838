/*
 * Turns each incoming push message that carries a notification part into a local notification that
 * opens MainMenuActivity. onMessageReceived logs the sender, skips data-only messages, and passes
 * the notification body to notifying with an empty title and action. notifying bumps a counter
 * shared by all instances of the service, then builds a big-text notification with the default
 * sound and the counter as its number.
 */
package hr.drarevio.firebasenotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hr.drarevio.educationalapp.MainMenuActivity;
import hr.drarevio.educationalapp.R;

public class FirebaseNotificationMessagingService extends FirebaseMessagingService {

    /**
     * Counts notifications posted since the class was loaded; it starts again from zero when the
     * process restarts.
     */
    static int notificationCount = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("Notificationnnnnnnnn", "From: " + remoteMessage.getFrom());

        String type = remoteMessage.getData().get("messageType");

        // A message with only a data payload has no notification part, so no text to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String value = remoteMessage.getNotification().getBody();

        notifying("", value, "");
    }

    public void notifying(String title, String message, String action) {
        // Incremented before building, so the first notification carries number 1, the second 2,
        // and so on.
        notificationCount++;

        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        // Big-text style lets a long message body expand instead of being cut to one line.
        notificationStyle.bigText(message);


        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.putExtra("action", action);
        // CLEAR_TOP closes activities above an existing MainMenuActivity instead of stacking a new
        // copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT: the pending intent can be sent only once, so a second
        // tap on the same notification does nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.consyslogo)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(notificationStyle)
                .setSound(defaultSoundUri)
                .setNumber(notificationCount)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
