/*
 * Groups string keys for poll data with three time helpers. They give the current time in
 * milliseconds as a double, the current UTC time as a yyyyMMddHHmmss string, and a seconds string
 * converted into a formatted local date through UserSession.formatDate.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PollConstants {
    public static final String ADDR = "addr";
    public static final String END_TIME = "endtime";
    public static final String IMAGE = "image";
    /**
     * Holds the same text as IMAGE, just as TID_ALT holds the same text as TID.
     */
    public static final String IMAGE_ALT = "image";
    public static final String LARGE_IMG = "largeimg";
    public static final String MESSAGE = "message";
    public static final String NO_PICTURE_MODULE = "no_picture_module";
    public static final String POLL_LIST = "pollList";
    public static final String START_TIME = "starttime";
    public static final String STATUS = "status";
    public static final String SUBJECT = "subject";
    public static final String TID = "tid";
    public static final String TID_ALT = "tid";
    public static final String TOTAL_NUM = "totalnum";
    public static final String VOTERS = "voters";

    public static double currentTimeMillis() {
        return (double) Calendar.getInstance().getTime().getTime();
    }

    public static String formatUtcNow() {
        Date date = new Date();
        // Digits follow the default locale, while the zone is fixed to UTC, so the fields show UTC
        // wall-clock time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    public static String utcToLocalTime(String str, Context context, int i) {
         long millis = 0;
        try {
            // The input is read as seconds and scaled to milliseconds. Text that is not a whole
            // number is logged and leaves millis at 0, which is then formatted like any other
            // value.
            millis = Long.valueOf(str).longValue() * 1000;

        } catch (NumberFormatException numberFormatException) {
            Logger2.logError("UTC_TO_LocalTime NumberFormatException");
        }

        return UserSession.formatDate(millis, context, 131088, i);
    }
}
