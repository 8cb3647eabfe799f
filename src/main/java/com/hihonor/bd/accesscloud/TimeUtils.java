/*
 * Formats the current instant as yyyyMMddHHmmss strings, either in the JVM default zone or in UTC,
 * and reports the default zone's offset from UTC in whole hours. Both formatters are built once
 * and shared, so the two timestamp methods are synchronized because SimpleDateFormat keeps mutable
 * state while formatting.
 */
package com.hihonor.bd.accesscloud;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static final String DEFAULT_DATE_FORMAT = "yyyyMMddHHmmss";

    private static DateFormat localDateTimeFormat;
    private static DateFormat utcDateTimeFormat;

    static {
        utcDateTimeFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.ENGLISH);
        utcDateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        localDateTimeFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.ENGLISH);
    }

    public static String getCurrentTimeZone() {
        TimeZone localZone = localDateTimeFormat.getTimeZone();
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        // Raw offsets ignore daylight saving, and integer division truncates toward zero, so a
        // +5:30 zone gives "5" and a -3:30 zone gives "-3".
        long timeZoneLong = (localZone.getRawOffset() - utcZone.getRawOffset()) / (3600 * 1000);
        return String.valueOf(timeZoneLong);
    }

    public static synchronized String getCurrentTimestamp() {
        return localDateTimeFormat.format(new Date(System.currentTimeMillis()));
    }

    public static synchronized String getCurrentUTCTimestamp() {
        return utcDateTimeFormat.format(new Date(System.currentTimeMillis()));
    }

}
