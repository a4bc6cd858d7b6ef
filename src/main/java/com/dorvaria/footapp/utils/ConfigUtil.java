/*
 * Keeps user settings in the "prefs" preferences file, the same file AdsUtil uses: onboarding
 * status, the favorite team as Gson JSON, and a comma-joined list of pronostics entries. It also
 * picks the display language and launches store and share intents. Each pronostics method reads
 * the whole string, splits it on commas, changes the list and rewrites it, so entries must never
 * contain a comma.
 */
package com.dorvaria.footapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvaria.footapp.model.Team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConfigUtil {

    static final String PREFS = "prefs";
    static final String FAVORITE_TEAM_CONFIG = "favorite_team_config";
    static final String ON_BOARDING_DISPLAYED_CONFIG = "on_boarding_config";
    static final String PRONOSTICS_CONFIG = "pronostics";

    /**
     * Returns true until updateOnboardingStatus has stored the flag.
     */
    public static boolean showOnboardingScreen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return !prefs.getBoolean(ON_BOARDING_DISPLAYED_CONFIG, false);
    }

    public static void updateOnboardingStatus(Context context) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        prefs.putBoolean(ON_BOARDING_DISPLAYED_CONFIG, true);
        prefs.apply();
    }

    /**
     * Returns null when nothing is stored, after removeFavTeam has stored an empty string, or when
     * the stored JSON cannot be parsed, since the exception is swallowed.
     */
    public static Team getFavoriteTeam(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(FAVORITE_TEAM_CONFIG, "");
        Team team = null;
        try {
            Gson gson = new Gson();
            team = gson.fromJson(json, Team.class);
        } catch (Exception ex) {
            //Nothing to do here
        }
        return team;
    }

    /**
     * Takes the "language" setting from default shared preferences, or else the first two letters
     * of the device locale. In packages whose name lacks "channel", "en" and any code other than
     * fr, en or ar become "fr", so a device locale "de_DE" yields "fr". Packages whose name
     * contains "channel" keep fr, en and ar and turn any other code into "en".
     */
    public static String getDefaultLocale(Context context) {
        //hack to alter the default locale.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String locale = prefs.getString("language", "");
        if (locale.equals(""))
            locale = Locale.getDefault().toString().substring(0, 2);

        if (!context.getPackageName().contains("channel") && locale.equals("en")) {
            locale = "fr";
        } else if (!locale.equals("fr") && !locale.equals("en") && !locale.equals("ar")) {
            if (context.getPackageName().contains("channel")) {
                locale = "en";
            } else {
                locale = "fr";
            }
        }
        return locale;
    }

    public static void updateUserFavoriteTeam(Context context, Team team) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        prefs.putString(FAVORITE_TEAM_CONFIG, gson.toJson(team));
        prefs.apply();
    }

    public static void removeFavTeam(Context context) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        prefs.putString(FAVORITE_TEAM_CONFIG, "");
        prefs.apply();
    }

    public static void openStore(Context context) {
        final String appName = context.getPackageName();
        // The market scheme opens the store app; if no activity handles it, the same details page
        // is opened through the web URL.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + appName)));
        }
    }

    public static void shareContent(Context context, String content, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * The list comes from Arrays.asList and is fixed-size; an empty stored string yields one empty
     * element rather than an empty list.
     */
    public static List<String> getPronostics(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String arrayToString = prefs.getString(PRONOSTICS_CONFIG, "");
        String[] myList = arrayToString.split(",");
        return Arrays.asList(myList);
    }

    /**
     * Appends without checking for duplicates. Starting from nothing stored, adding "12" gives the
     * elements "" and "12", saved as ",12", and adding "15" next saves ",12,15".
     */
    public static void setPronostics(Context context, String pronostics) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String strSeparator = ",";
        String arrayToString = prefs.getString(PRONOSTICS_CONFIG, "");
        String[] myList = arrayToString.split(",");
        List<String> pronosticsList = new ArrayList<>(Arrays.asList(myList));
        pronosticsList.add(pronostics);
        arrayToString = TextUtils.join(strSeparator, pronosticsList.toArray());

        prefs.edit().putString(PRONOSTICS_CONFIG, arrayToString).apply();
    }

    public static void clearPronostics(Context context, String matchId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String strSeparator = ",";
        String arrayToString = prefs.getString(PRONOSTICS_CONFIG, "");
        String[] myList = arrayToString.split(",");
        List<String> pronosticsList = new ArrayList<>(Arrays.asList(myList));
        // remove(Object) drops only the first entry equal to matchId; if none matches, the
        // unchanged string is written back.
        pronosticsList.remove(matchId);
        arrayToString = TextUtils.join(strSeparator, pronosticsList.toArray());

        prefs.edit().putString(PRONOSTICS_CONFIG, arrayToString).apply();
    }
}
