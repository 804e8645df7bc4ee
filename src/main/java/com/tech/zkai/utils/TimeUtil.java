/*
 * Formats dates and the current time with a pattern and parses text back to epoch millis. Every
 * call builds a new SimpleDateFormat with the Chinese locale, so no formatter is shared between
 * threads.
 */
package com.tech.zkai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text and epoch-millis conversions. */
public class TimeUtil {

    public static String showTime(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getStringForMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurData() {
        return getCurData("yyyy-MM-dd");
    }

    public static String getCurData(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Epoch millis of text read with pattern, or 0 when it cannot be read. */
    public static long String2Date(String text, String pattern) {
        try {
            // parse reads a leading match and ignores trailing text; null text or a mismatch
            // throws and ends as 0, which is also the epoch itself.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
