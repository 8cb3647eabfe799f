/*
 * Reads and writes two longs in the time_off preferences file through the app context from
 * ResourceUtils; both read 0 until they are saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;


/** Keeps the end time and the period of the mine tab's time-limited offer across starts. */
public final class TimeOffStore {
    private static final String PREFS = "time_off";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_PERIOD = "period";

    private TimeOffStore() {
    }

    private static SharedPreferences prefs() {
        return ResourceUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getEndTime() {
        return prefs().getLong(KEY_END_TIME, 0);
    }

    public static void saveEndTime(long endTime) {
        // apply updates the in-memory value at once, so a following getEndTime sees it before the
        // disk write finishes.
        prefs().edit().putLong(KEY_END_TIME, endTime).apply();
    }

    public static long getPeriod() {
        return prefs().getLong(KEY_PERIOD, 0);
    }

    public static void savePeriod(long period) {
        prefs().edit().putLong(KEY_PERIOD, period).apply();
    }
}
