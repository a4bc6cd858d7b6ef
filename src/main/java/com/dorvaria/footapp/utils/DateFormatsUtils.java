/*
 * Formats timestamps for display in three ways: a short elapsed-time label with French unit
 * suffixes, a match day label that reads today, tomorrow or a locale-formatted date, and a
 * day-level comparison of two times. getDisplayableTime takes milliseconds, while the other two
 * take seconds and multiply by 1000.
 */
package com.dorvaria.footapp.utils;

import android.content.Context;

import com.dorvaria.footapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DateUtils;

public class DateFormatsUtils {
    private static final String YESTERDAY = "1 jour";
    private static final String DAYS_AGO = " jours";
    private static final String MONTHS_AGO = " mois";
    private static final String ONE_MONTH = "1 mois";
    private static final String YEARS_AGO = " ans";
    private static final String ONE_YEAR = "1 ans";
    private static final String SECONDS_AGO = "s";
    private static final String ONE_SECOND = "1s";
    private static final String MINUTES_AGO = "m";
    private static final String ONE_MINUTE = "1m";
    private static final String HOURS_AGO = "h";
    private static final String ONE_HOUR = "1h";
    public static final String DATE_FORMAT_MATCH_DETAILS = "match_details";
    public static final String DATE_FORMAT_STICKY_HEADER = "matches_sticky_header";

    public static String getDisplayableTime(long time) {
        Long difference;
        Long now = System.currentTimeMillis();

        // A time equal to or after now gives an empty string, so the difference below is always
        // positive.
        if (now > time) {
            difference = now - time;
        } else {
            return "";
        }

        final long seconds = difference / 1000;
        final long minutes = seconds / 60;
        final long hours = minutes / 60;
        final long days = hours / 24;
        final long months = days / 31;
        final long years = days / 365;

        if (seconds < 0) {
            return "not yet";
        }
        if (seconds < 60) {
            return seconds == 1 ? ONE_SECOND : seconds + SECONDS_AGO;
        }
        // The thresholds round coarsely: 90 s gives "1m", 2700 to 5399 s give "1h", 7200 s gives
        // "2h", and 86400 to 172799 s give "1 jour".
        if (seconds < 120) {
            return ONE_MINUTE;
        }
        if (seconds < 2700) {
            return minutes + MINUTES_AGO;
        }
        if (seconds < 5400) {
            return ONE_HOUR;
        }
        if (seconds < 86400) {
            return hours + HOURS_AGO;
        }
        if (seconds < 172800) {
            return YESTERDAY;
        }
        if (seconds < 2592000) {
            return days + DAYS_AGO;
        }
        // Months divide days by 31 and the cut-off is 360 days, so 30 days gives "1 mois" and 62
        // days gives "2 mois". From 360 days on, years divide days by 365, so 360 to 729 days give
        // "1 ans".
        if (seconds < 31104000) {
            return months <= 1 ? ONE_MONTH : months + MONTHS_AGO;
        }
        return years <= 1 ? ONE_YEAR : years + YEARS_AGO;
    }

    /**
     * dateFormatType must be one of the two DATE_FORMAT constants. Today and tomorrow are checked
     * first, with tomorrow being the day that contains now plus 24 hours.
     */
    public static String getDisplayableMatchDate(Context context, long date, String dateFormatType) {
        Map<String, String> formats = new HashMap<>();
        formats.put(DATE_FORMAT_MATCH_DETAILS, "EEEE dd MMM");
        formats.put(DATE_FORMAT_STICKY_HEADER, "EEEE dd MMM yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat(formats.get(dateFormatType), Locale.getDefault());
        final Date matchDate = new Date();
        matchDate.setTime(date * 1000);
        if (DateUtils.isSameDay(new Date(), new Date(date * 1000))) {
            return context.getString(R.string.today);
        } else if (DateUtils.isSameDay(new Date(new Date().getTime() + TimeUnit.DAYS.toMillis(1)), new Date(date * 1000))) {
            return context.getString(R.string.tomorrow);
        }
        String formattedDate = sdf.format(matchDate);
        // Capitalizes the first letter because day names such as "samedi" are lowercase in some
        // locales.
        formattedDate = formattedDate.substring(0, 1).toUpperCase() + formattedDate.substring(1);
        return formattedDate;
    }

    /**
     * Reduces both times to yyyyMMdd in the default time zone and parses them back, so only
     * calendar days count: a date1 at 23:59 and a date2 at 00:01 of the same day give false.
     * Returns true only when date1's day is strictly later.
     */
    public static boolean isPosteriorDay(long date1, long date2) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.FRANCE);
        final Date time1 = new Date();
        time1.setTime(date1 * 1000);
        final Date time2 = new Date();
        time2.setTime(date2 * 1000);
        String dayString1 = formatter.format(time1);
        String dayString2 = formatter.format(time2);

        try {
            Date day1 = formatter.parse(dayString1);
            Date day2 = formatter.parse(dayString2);
            if (day1.after(day2)) {
                return true;
            } else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
