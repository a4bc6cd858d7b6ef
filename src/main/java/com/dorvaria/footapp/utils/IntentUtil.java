package com.dorvaria.footapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /** The store page of the given package. */
    public static Intent openPlayStore(Context context, String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
