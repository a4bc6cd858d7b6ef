package com.dorvaria.footapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorvaria.footapp.ui.main.MainActivity;

public class IntentUtil {

    /** The store page of the given package. */
    public static Intent openPlayStore(Context context, String packageName) {
        // Needs an app that handles the market scheme; otherwise starting this intent throws.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    /** Starts the main screen in a new task: Back from a screen that a notification opened. */
    public static void openMainScreen(Context context) {
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops the screens already in
        // the task.
        context.startActivity(new Intent(context.getApplicationContext(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
