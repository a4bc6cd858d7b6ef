/*
 * Wraps a string in a SpannableString and applies a foreground color span, a relative size span or
 * both, each covering the whole text.
 */
package com.dorvaria.footapp.utils;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class SpannableStringUtils {

    public static SpannableString generateColoredString(String stringToColor, int color) {
        return colorSpanString(new SpannableString(stringToColor), color);
    }

    public static SpannableString generateResizeableString(String formattedKeyBuilder, float proportion) {
        return sizeSpanString(new SpannableString(formattedKeyBuilder), proportion);
    }

    public static SpannableString generateColoredResizeableString(String key, int color, float proportion) {
        // Both spans are set on the same SpannableString, so the result carries color and size
        // together.
        return sizeSpanString(colorSpanString(new SpannableString(key), color), proportion);
    }

    private static SpannableString colorSpanString(SpannableString spannableString, int color) {
        // The span runs from 0 to the text length with no flags; for an empty string it covers
        // nothing.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.toString().length(), 0);
        return spannableString;
    }

    private static SpannableString sizeSpanString(SpannableString spannableString, float proportion) {
        spannableString.setSpan(new RelativeSizeSpan(proportion), 0, spannableString.toString().length(), 0);
        return spannableString;
    }
}
