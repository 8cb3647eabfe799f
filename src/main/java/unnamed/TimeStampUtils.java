/*
 * Returns the current timestamp exactly as Common.getUTC gives it, as a double.
 */
package unnamed;

import com.dorbebex.club.module.recommend.active.utils.Common;

/**
 * 当前时间戳：与 Common.getUTC 相同
 */
public class TimeStampUtils {

    public static double currentTimeStamp() {
        return Common.getUTC();
    }
}
