/*
 * On each broadcast, shows a notification titled with the app name, using the message extra or a
 * default match-started text, under the id from the extras. It then drops that id from the
 * "matchNotiIds" string set kept in the app preferences.
 */
package com.drarelix.xemtivi.xembongda.schedules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarelix.xemtivi.xembongda.R;

import com.common.lib.util.AppPrefs;

import java.util.HashSet;
import java.util.Set;

public class LocalNotificationReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra falls back to 0.
        final int notificationID = intent.getIntExtra("notification_id", 0);
        String msg = intent.getStringExtra("notification_message");

        if (msg == null) msg = context.getString(R.string.match_started);

        MatchNotificationHelper nhelper = new MatchNotificationHelper(context);
        nhelper.showNotification(nhelper.buildNotification(context.getString(R.string.app_name), msg), notificationID);

        // Forget the id of the notification that has now been shown
        Set<String> savedIds = AppPrefs.getInstance(context).getPreferences().getStringSet("matchNotiIds", null);
        // With no stored set there is nothing to remove, so preferences stay untouched.
        if (savedIds != null) {
            // The set returned by SharedPreferences must not be modified in place
            Set<String> matchNotiIds = new HashSet<>(savedIds);
            // Ids are stored as decimal strings, e.g. id 42 is removed as "42".
            matchNotiIds.remove(String.valueOf(notificationID));
            AppPrefs.getInstance(context).getPreferences().edit().putStringSet("matchNotiIds", matchNotiIds).apply();
        }
    }
}
