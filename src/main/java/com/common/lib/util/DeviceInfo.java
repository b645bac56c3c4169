/*
 * Static helpers the screens call directly; no state is kept between calls. They read device facts
 * from system services and settings, trim the API address and test whether a URI names a playable
 * file. They also switch an activity's window in and out of fullscreen, open the store page and
 * format dates.
 */
package com.common.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about the device and the small system calls the screens share.
 */
public class DeviceInfo {

    /**
     * The API address as the requests use it, without a trailing slash.
     */
    public static String resolveUrl(String url) {
        // Strips every trailing slash, e.g. "a/b//" becomes "a/b", so that a path starting with
        // "/" can be appended; null passes through unchanged.
        return url == null ? null : url.replaceAll("/+$", "");
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version string instead of an exception.
            return "";
        }
    }

    /**
     * The SIM's country code, or null when there is none.
     */
    public static String getCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service also gives null.
        String country = manager == null ? null : manager.getSimCountryIso();
        return country == null || country.isEmpty() ? null : country;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, no active network, or a network that is not connected all count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the last path segment names what the player plays: an m3u8, mp4, mp3 or mpd file.
     */
    public static boolean isVideoUri(Uri uri) {
        // Only the last path segment is tested, so the query is ignored: "/live/index.M3U8?t=1"
        // matches after lowercasing, while "/video.mp4/play" does not.
        String segment = uri.getLastPathSegment();
        // matches needs the whole segment to fit, so the extension must come at its very end.
        return segment != null && segment.toLowerCase(Locale.US).matches(".*\\.(m3u8|mp4|mp3|mpd)");
    }

    public static void hideSystemUi(Activity activity) {
        // Sets both the window flag and the decor view flags; with IMMERSIVE_STICKY, a swipe shows
        // the bars only for a moment and the hidden state is kept.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUi(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resets every system UI flag, which undoes all three flags that hideSystemUi set.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when there is no store.
     */
    public static void openPlayStore(Context context, String appId) {
        try {
            // When no app handles market: links, startActivity throws ActivityNotFoundException
            // and the same id is sent to the web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    public static String formatDate(long millis) {
        // Builds a new formatter on each call, so calls never share a SimpleDateFormat; the
        // pattern is day, month and four-digit year in the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(millis));
    }
}
