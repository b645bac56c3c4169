/*
 * Sets up the matches notification channel and posts simple notifications on it. The constructor
 * creates the channel on API 26 and above. buildNotification makes a titled notification for that
 * channel that is dismissed when tapped. showNotification posts it under an id the caller chooses.
 */
package com.drarelix.xemtivi.xembongda.schedules;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drarelix.xemtivi.xembongda.R;

/**
 * Builds and posts the match notifications on the app's own notification channel.
 */
public class MatchNotificationHelper {
    static final String CHANNEL_ID = "matches";

    private final Context context;
    private final NotificationManager manager;

    public MatchNotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps its importance, so building many
            // helpers leaves one channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public Notification buildNotification(String title, String message) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build();
    }

    public void showNotification(Notification notification, int id) {
        // Posting again with the same id replaces the earlier notification instead of adding
        // another.
        manager.notify(id, notification);
    }
}
