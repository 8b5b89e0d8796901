/*
 * Turns a timestamp string into a sentence made of a prefix, then the time, zone, weekday and
 * month-day. buildDeadlineText parses the string once into epoch milliseconds. It then formats
 * that value four ways, each in the device's default time zone and locale.
 */
package com.welsavel.pelvarel.launchlocator.launch.storeselect;

import android.util.Log;

import com.welsavel.pelvarel.WelsaVel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SubmissionDeadlineCalculator {
    public static final String FORMAT_DATE_TARGET = "MMMM dd";
    /**
     * Z reads a numeric offset such as -0500, so a string ending in one parses to the same instant
     * whatever zone the formatter is set to.
     */
    public static final String FORMAT_ORIGINAL = "yyyy-MM-dd'T'HH:mm:ssZ";

    //  Uses the time zone associated with the device.
    public static final TimeZone CURRENT_TIME_ZONE = TimeZone.getDefault();

    public static long getDeadlineLong(String origDealine) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_ORIGINAL, Locale.getDefault());
        formatter.setTimeZone(CURRENT_TIME_ZONE);

        // Stays 0 when parsing fails, so an unreadable string yields the epoch start rather than
        // an error.
        long longDate = 0;
        try {
            Date date = formatter.parse(origDealine);
            longDate = date.getTime();
        } catch (ParseException e) {
            Log.e("LAUNCHER", "Unknown date format " + origDealine);
        }

        return longDate;
    }

    public static String getDayOfWeek(Long date) {
        // EEEE gives the full weekday name in the default locale.
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(date));
    }

    public static String getDayFormatted(Long date) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE_TARGET, Locale.getDefault());
        return formatter.format(date);
    }

    private static String getTimeFormatted(long deadlineLong) {
        // Follows the device's 12- or 24-hour preference through the app context.
        DateFormat formatter = android.text.format.DateFormat.getTimeFormat(WelsaVel.getAppContext());
        formatter.setTimeZone(TimeZone.getDefault());
        return formatter.format(deadlineLong);
    }

    private static String getTimeZoneFormatted(long deadlineLong) {
        TimeZone timeZone = TimeZone.getDefault();
        // Checks daylight time at the deadline itself, not now, so the short zone name matches
        // that date.
        boolean isDaylightSavings = timeZone.inDaylightTime(new Date(deadlineLong));
        return timeZone.getDisplayName(isDaylightSavings, TimeZone.SHORT);
    }

    public static String buildDeadlineText(String prefix, String origDate) {
        long deadlineLong = getDeadlineLong(origDate);
        String dayOfWeek = getDayOfWeek(deadlineLong);
        String timeFormatted = getTimeFormatted(deadlineLong);
        String dayFormatted = getDayFormatted(deadlineLong);
        String timeZoneFormatted = getTimeZoneFormatted(deadlineLong);

        return String.format("%s %s %s on %s, %s.",
                prefix,
                timeFormatted,
                timeZoneFormatted,
                dayOfWeek,
                dayFormatted);
    }
}
