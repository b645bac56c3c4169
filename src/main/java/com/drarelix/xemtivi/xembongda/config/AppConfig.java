/*
 * Keeps app-wide settings as one Gson-mapped object, stored as a single JSON string in private
 * shared preferences. load parses that string once and caches it in the static instance. When
 * nothing is stored or parsing fails, it falls back to a default-constructed object. save writes
 * the current object back, and reset drops the cache so the next load rereads storage. Because
 * Gson uses the no-arg constructor here, keys missing from stored JSON keep the field initializer
 * values.
 */
package com.drarelix.xemtivi.xembongda.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * App setting config
 */
public class AppConfig {
    @SerializedName("appLocale")
    public String appLocale;
    @SerializedName("ip_country")
    public String ipCountry;
    @SerializedName("isReview")
    public boolean isReview = true;
    @SerializedName("nbClicksToShowAd")
    public int nbClicksToShowAd = 2;
    @SerializedName("nbBackClicksToShowAd")
    public int nbBackClicksToShowAd = 3;
    @SerializedName("nbClickLinkToShowAd")
    public int nbClickLinkToShowAd = 3;
    @SerializedName("showBannerInVideo")
    public boolean showBannerInVideo = true;
    @SerializedName("ddurl")
    public String ddUrl;
    @SerializedName("lastVersion")
    public int lastVersion = 1;
    @SerializedName("rating_disable")
    public boolean ratingDisabled = false;

    @SerializedName("adProvider")
    public String adProvider;

    @SerializedName("showAdAfterEnterScreen")
    public boolean showAdAfterEnterScreen = true;

    /**
     * Shared by every load caller until reset; a caller that changes its fields changes them for
     * all callers.
     */
    static AppConfig instance = null;

    public static void reset() {
        instance = null;
    }

    public static AppConfig load(Context context) {
        if (instance == null) {
            try {
                // getString returns null when nothing was saved, and Gson returns null for a null
                // string, which the check below replaces with defaults.
                instance = new Gson().fromJson(context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE).getString("appcfg", null), AppConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Also reached after a parse exception, so load never returns null.
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void save(Context context) {
        // apply writes asynchronously; the cached instance is not touched, so it stays the object
        // load hands out.
        context.getSharedPreferences("appconfigfile", Context.MODE_PRIVATE).edit().putString("appcfg", new Gson().toJson(this)).apply();
    }
}
