/*
 * Builds the player's version string once, when the class is initialised, by appending a readable
 * build time to the release number. getBuildTime reformats a fixed timestamp using getMonthEn, and
 * getVersion returns the finished constant.
 */
package com.huawei.playerinterface.version;

import com.huawei.dmpbase.PlayerLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class PlayerVersion {
    public static final String TAG = "PlayerVersion";

    /**
     * If parsing fails, getBuildTime returns an empty string, so the parentheses stay empty.
     */
    public static final String PLAYER_VERSION = "1.2.10" + ".301" + "("
            + getBuildTime("2020-10-12 17:26:58") + ")";

    public static String getBuildTime(String buildTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        String time = "";
        if (buildTime != null) {
            try {
                Date date = format.parse(buildTime);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                String day_time = timeFormat.format(date);
                int year = cal.get(Calendar.YEAR);
                // Calendar months are zero-based, so one is added to give the 1 to 12 range that
                // getMonthEn expects.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                time = getMonthEn(month) + " "
                        + day + " "
                        + year + "/"
                        + day_time;
            } catch (ParseException e) {
                PlayerLog.e(TAG, "getBuildTime: " + e.getMessage());
            }
        }
        return time;
    }

    public static String getMonthEn(int month) {
        String month_en = "Jan_Feb_Mar_Apr_May_Jun_Jul_Aug_Sep_Oct_Nov_Dec";
        // String.valueOf of a char array gives the text "_", so the split yields twelve
        // three-letter names; for month 3 the method returns split[2], which is "Mar".
        String[] split = month_en.split(String.valueOf("_".toCharArray()));
        // Only 1 to 12 map to a name; any other value returns null.
        if (month > 0 && month <= split.length) {
            return split[month - 1];
        } else {
            return null;
        }
    }

    /**
     * get player version
     *
     * @return version name
     */
    public static String getVersion() {
        return PLAYER_VERSION;
    }
}
