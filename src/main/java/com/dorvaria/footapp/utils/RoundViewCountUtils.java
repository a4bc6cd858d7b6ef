/*
 * Shortens counts for display with a K, M or B suffix.
 */
package com.dorvaria.footapp.utils;

import java.util.Locale;

public class RoundViewCountUtils {

    /** Rounds a count for display: 950 stays "950", 1234 gives "1.2K", 2500000 gives "2.5M". */
    public static String format(long count) {
        if (count < 1000) return String.valueOf(count);
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        // Stops at B, so 5000000000000 gives "5000B".
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Floors to one decimal, so 1999 gives "1.9K", not "2K".
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + units[unit];
    }
}
