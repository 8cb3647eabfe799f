/*
 * Forwards time formatting and the current timestamp to Common, passing the seconds text, context
 * and format through unchanged.
 */
package unnamed;

import android.content.Context;

import com.dorbebex.club.module.recommend.active.utils.Common;

/**
 * 活动、投票的时间：与 Common 相同
 */
public class TimeUtils {

    public static String formatTime(String timeInSeconds, Context context, int format) {
        return Common.utcToLocalTime(timeInSeconds, context, format);
    }

    public static double currentTimestamp() {
        return Common.getUTC();
    }
}
