/*
 * Records, per user, the day the home sign bar was dismissed, and tells whether that day is today.
 * dismissReminder writes today's date under a key built from the uid. isSignedToday is true only
 * when that stored date equals today's, so it reflects a dismissal made the same day.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首页签到条：用户当天关闭签到条后，当天不再显示（按用户记录日期）
 */
public class SignHelper {

    private static final String PREFS_NAME = "sign_reminder";

    private static final String KEY_PREFIX = "dismissed_";

    public static boolean isSignedToday(long uid) {
        SharedPreferences prefs = getPrefs();
        // Without a context both methods do nothing: the check returns false and no dismissal is
        // stored.
        return prefs != null && today().equals(prefs.getString(KEY_PREFIX + uid, null));
    }

    public static void dismissReminder(long uid) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            // apply writes in the background. An isSignedToday call right after still sees the new
            // value through the same SharedPreferences.
            prefs.edit().putString(KEY_PREFIX + uid, today()).apply();
        }
    }

    private static String today() {
        // Formatted in the default time zone, so equality means the same local calendar day. An
        // older entry stops matching and is overwritten by the next dismissal.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences getPrefs() {
        Context context = ResourceUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
