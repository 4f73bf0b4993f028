package com.yuntian.commom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current-time strings in the app's formats, date conversion and the today check.
 */
public class TimeUtils {

    private static String format(Date date, String pattern) {
        // A new SimpleDateFormat on each call, because one instance is not thread-safe. Times use
        // the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String value, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
    }

    /** yyyy-MM-dd HH:mm:ss, the timestr of every request. */
    public static String getCurrentTimeFull() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyyMMddHHmmss. */
    public static String getCurrentTimeFullEmpty() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    /** The year, yyyy. */
    public static String getCurrentTimeYY() {
        return format(new Date(), "yyyy");
    }

    /** yyyy-MM. */
    public static String getCurrentTimeYYMM() {
        return format(new Date(), "yyyy-MM");
    }

    /** yyyy-MM-dd. */
    public static String getCurrentTimeYYMMDD() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /** The milliseconds of a yyyy-MM-dd date; 0 if it cannot be read. */
    public static long getTimeMillis(String date) {
        try {
            // The result is midnight in the device's time zone. Parsing is lenient, so month 13
            // rolls into the next year instead of failing.
            return parse(date, "yyyy-MM-dd").getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Reads value in fromPattern and writes it in toPattern; an unreadable value is returned as is. */
    public static String formatDate(String value, String fromPattern, String toPattern) {
        try {
            return format(parse(value, fromPattern), toPattern);
        } catch (Exception e) {
            // A null value also lands here and comes back as null.
            return value;
        }
    }

    /** Whether a time starting with yyyy-MM-dd (as getCurrentTimeFull writes) falls on today. */
    public static boolean IsToday(String time) {
        try {
            // DateFormat.parse(String) reads from the start and ignores trailing text, so the time
            // part is skipped. Formatting again turns a lenient parse into the canonical form
            // before the string comparison.
            return format(parse(time, "yyyy-MM-dd"), "yyyy-MM-dd").equals(getCurrentTimeYYMMDD());
        } catch (Exception e) {
            return false;
        }
    }
}
