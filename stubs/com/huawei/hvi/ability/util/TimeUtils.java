// Stand-in for the maker's video ability library: time formatting (US locale; the "now" stamps in UTC).
package com.huawei.hvi.ability.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {
    private static final String STAMP = "yyyyMMddHHmmss";

    public static String formatTimeByUS(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Now in UTC as yyyyMMddHHmmss. */
    public static String getCurrentUtcTime() {
        SimpleDateFormat format = new SimpleDateFormat(STAMP, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A yyyyMMddHHmmss time (local) in milliseconds, or 0 when it does not parse. */
    public static long parseLongTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(STAMP, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
