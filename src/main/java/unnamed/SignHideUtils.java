/*
 * Stores, under the user id written as a string, the day string from TimeUtils.getYearMoneDate
 * when the card was hidden. isHiddenToday compares it with the same string for now. It uses its
 * own preferences file, not SignHelper's.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbebex.club.utils.TimeUtils;

/** Remembers, per user, the day on which the sign-in card was closed, so it stays hidden that day. */
public final class SignHideUtils {
    private static final String PREFS = "sign_hide";

    private SignHideUtils() {
    }

    private static SharedPreferences prefs() {
        return ResourceUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return TimeUtils.getYearMoneDate(System.currentTimeMillis());
    }

    public static boolean isHiddenToday(int userId) {
        // A missing entry reads as null, which never equals today's string, so a user with no
        // entry counts as not hidden.
        return today().equals(prefs().getString(String.valueOf(userId), null));
    }

    public static void markHiddenToday(int userId) {
        prefs().edit().putString(String.valueOf(userId), today()).apply();
    }
}
