/*
 * Supplies time helpers: current epoch milliseconds, the current UTC time as a fourteen-digit
 * string, and conversion of a seconds string for display. It also holds settings keys, plus poll
 * keys whose values match those in CodeFinal.
 */
package com.dorbebex.club.module.recommend.active.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Common {

    public static final String SETTINGS = "fans_my_setttings";

    public static final String NO_PICTURE_MODULE = "no_picture_module";

    public static final String ELEMENT_POLL_SUBJECT_TITLE = "subject";

    public static final String ELEMENT_POLL_MESSAGE = "message";

    public static final String ELEMENT_POLL_STATUS = "status";

    public static final String ELEMENT_POLL_LARGE_IMG = "largeimg";

    public static final String ELEMENT_POLL_TOTAL_NUM = "totalnum";

    public static final String ELEMENT_POLL_LIST = "pollList";

    public static final String ELEMENT_POLL_VOTERS = "voters";

    public static final String ELEMENT_POLL_TID = "tid";

    public static final String ELEMENT_POLL_LARGE_IMAGE = "image";

    public static final String ELEMENT_POLL_START_TIME = "starttime";

    public static final String ELEMENT_POLL_END_TIME = "endtime";

    public static final String ELEMENT_POLL_ID = "tid";

    public static final String ELEMENT_POLL_IMAGE = "image";

    public static final String ELEMENT_POLL_ADDR = "addr";

    // get utc time
    public static double getUTC() {
        // Returns the same epoch-millisecond value as CodeFinal.getUTC, and it does not depend on
        // the default time zone.
        return Calendar.getInstance().getTime().getTime();
    }

    public static String localTimeToUTC() {

        Date dt = new Date();
        // The pattern yields fourteen digits, year first, so the strings sort in time order.
        // Setting the zone to UTC makes the fields UTC rather than local time.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dt_utc = df.format(dt);

        return dt_utc;
    }

    public static String utcToLocalTime(String posttime, Context context, int format) {
        long postLongtime = 0;
        try {
            // The input is taken as seconds, so "1500" becomes 1,500,000 ms. A null or non-numeric
            // string throws NumberFormatException and leaves 0, the epoch. Numbers above
            // Long.MAX_VALUE / 1000 overflow without error.
            postLongtime = Long.valueOf(posttime)*1000L;
        } catch (NumberFormatException e) {
            LogUtil.e("UTC_TO_LocalTime NumberFormatException");
        }
        // The numeric-date and show-date flags are fixed here, and the caller's format is passed
        // through unchanged.
        return FansCommon.utcToLocalTime(postLongtime, context, DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_SHOW_DATE, format);
    }
}
