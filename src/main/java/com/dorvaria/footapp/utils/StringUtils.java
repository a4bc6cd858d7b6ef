package com.dorvaria.footapp.utils;

public class StringUtils {

    /** Keeps at most maxLength characters, ending a cut text with "…"; null gives "". */
    public static String ellipsizeString(String text, int maxLength) {
        if (text == null) return "";
        if (text.length() <= maxLength) return text;
        // Keeps maxLength - 1 characters so the "…" still fits, e.g. "abcdefgh" with maxLength 5
        // gives "abcd…".
        return text.substring(0, maxLength - 1) + "…";
    }
}
