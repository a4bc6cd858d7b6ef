/*
 * Decides whether to show interstitial ads by counting news and match events in the "prefs"
 * preferences file. It also saves the ad configuration there as Gson JSON under "Ads". Both
 * counters read their interval from getAdsConfig, so a non-default interval applies only after
 * saveAdsConfig has run.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dorvaria.footapp.model.Ad;

public class AdsUtil {
    public static final String ADS_NEWS_CONFIG = "ads_news";
    public static final String ADS_MATCH_CONFIG = "ads_match";
    public static final String PREFS = "prefs";
    public static final String ADS_EVERY = "ads_every";
    public static final String INTERTITIEL_EVERY = "intertitiel_every";

    /**
     * The news counter starts at 2 and is stored without wrapping. With an interval of 3, the
     * first call moves it to 3 and returns true, and the calls that reach 4 and 5 return false.
     */
    public static boolean showNewsAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int displayIntertitielEvery = getAdsConfig(context).getDisplayIntertitielEvery();
        int counter = prefs.getInt(ADS_NEWS_CONFIG, 2);
        prefs.edit().putInt(ADS_NEWS_CONFIG, ++counter).apply();
        return counter % displayIntertitielEvery == 0;
    }

    public static boolean showMatchAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int displayIntertitielEvery = getAdsConfig(context).getDisplayIntertitielEvery();
        int counter = prefs.getInt(ADS_MATCH_CONFIG, 0);
        // The stored counter wraps into 0..interval-1 so it never grows unbounded; an ad is shown
        // each time it comes round to 0.
        prefs.edit().putInt(ADS_MATCH_CONFIG, (++counter) % displayIntertitielEvery).apply();
        // With an interval of 3 and a fresh counter, calls store 1, 2, then 0 and return false,
        // false, true.
        return counter % displayIntertitielEvery == 0;
    }

    public static void saveAdsConfig(Context context, Ad ad) {
        SharedPreferences pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(ad);
        pref.edit().putString("Ads", json).apply();
    }

    public static Ad getAdsConfig(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = pref.getString("Ads", "");
        // When nothing is saved, the stored string is empty, Gson yields null, and a default Ad is
        // returned.
        Ad ad = gson.fromJson(json, Ad.class);
        if (ad == null)
            return new Ad();
        return ad;
    }
}
