/*
 * Converts between dp and pixels using the display metrics of a held Context or a passed one, and
 * builds image URLs by appending pixel sizes to them.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorvaria.footapp.R;

public class ConversionHelper {

    private Context mContext;

    public ConversionHelper(Context context) {
        mContext = context;
    }

    public int dpTOpx(int dp) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    public float pxTOdp(float px) {
        final float scale = mContext.getResources().getDisplayMetrics().densityDpi;
        // Divides by the density relative to the 160 dpi baseline: at 480 dpi the factor is 3, so
        // 90 px gives 30 dp.
        return px / (scale / 160f);
    }

    public static float pxTOdp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return px / (scale / 160f);
    }

    public static String fetchLatestNewsImageLink(Context context, String imageUrl, String width) {
        // Appends two pixel sizes joined by "_". At density 2, "large_icon" appends "404_800" and
        // any other width appends "166_222".
        if (width.equals("large_icon"))
            return imageUrl + dpToPx(202, context) + "_" + dpToPx(400, context);
        else
            return imageUrl + dpToPx(83, context) + "_" + dpToPx(111, context);
    }

    public static String fetchPopularNewsImageLink(Context context, String imageUrl) {
            return imageUrl + dpToPx(78, context) + "_" + dpToPx(117, context);
    }

    public int getAttribute() {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's action bar size to whole pixels, returning 0 when the attribute is
        // not defined.
        if (mContext.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, mContext.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The cast truncates, so 1.5 dp at density 1 gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
