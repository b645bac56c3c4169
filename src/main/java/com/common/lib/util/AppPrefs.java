/*
 * Wraps the private app_prefs SharedPreferences with typed getters and setters. getInstance builds
 * a new wrapper on every call, and all wrappers read and write the same file. Writes go through
 * apply, so they show in memory at once and reach the disk later.
 */
package com.common.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file: ad counters, favorite channels, API keys and saved ids.
 */
public class AppPrefs {
    /**
     * Address of the API server, read once when ApiClient is loaded. The system property api.url
     * points the app at another server.
     */
    public static String urlValue = System.getProperty("api.url", "http://127.0.0.1:8080");

    private final SharedPreferences preferences;

    private AppPrefs(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    /**
     * Gives raw access for value types the wrapper methods do not cover.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Once a key is removed, getInt and getString return the caller's default for it.
     */
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
