/*
 * Converts epoch-millisecond times (and epoch-second times, in the *Seconds variants) into display
 * strings, and does simple calendar arithmetic. The duration helpers build on secondMillis, so a
 * month is always 30 days and a year is 360 days. The relative-time formatters and the fixed month
 * shift compare against these spans. Most formatters go through formatWithPattern or
 * formatCalendarWithPattern, which use the default locale and time zone. The calendar-based month
 * arithmetic works on Calendar fields instead, and limits the day to one that exists in the target
 * month.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 12 fixed 30-day months, which is 31,104,000,000 ms (360 days), not a calendar year.
     */
    public static long yearMillis () {
        return 12 * monthMillis();
    }

    public static long weekMillis() {
        return 7 * dayMillis();
    }

    public static long dayMillis() {
        return 24 * hourMillis();
    }

    public static long hourMillis() {
        return 60 * minuteMillis();
    }

    public static long minuteMillis() {
        return 60 * secondMillis();
    }

    public static long secondMillis() {
        return 1000;
    }

    /**
     * A fixed 30 days, or 2,592,000,000 ms. The relative formatters and shiftMillisByMonths rely
     * on this approximation.
     */
    public static long monthMillis() {
        return 30 * dayMillis();
    }

    public static long nowSeconds(){
        return nowMillis() / 1000;
    }

    public static long nowMillis(){
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String currentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date());
    }

    /**
     * XX renders the zone offset without a colon, such as +0800, and a space rather than T
     * separates date and time.
     */
    public static String formatIso8601(long time) {
        return formatWithPattern(time, "yyyy-MM-dd HH:mm:ssXX");
    }

    /**
     * Picks the largest unit that the elapsed time is still below and floors to it: 150,000 ms is
     * under an hour, so 150000 / 60000 gives 2, followed by the minutes suffix. A future time
     * gives a negative elapsed value and takes the first branch. From 30 days on, the absolute
     * date in year-month-day characters is shown.
     */
    public static String formatRelativeTime(long time) {
        Calendar calendar = Calendar.getInstance();
        long elapsed = calendar.getTimeInMillis() - time;
        if (elapsed < DateUtil.minuteMillis()) {
            return "刚刚";
        } else if (elapsed < DateUtil.hourMillis()) {
            return elapsed / DateUtil.minuteMillis() + "分钟前";
        } else if (elapsed < DateUtil.dayMillis()) {
            return elapsed / DateUtil.hourMillis() + "小时前";
        } else if (elapsed < DateUtil.monthMillis()) {
            return elapsed / DateUtil.dayMillis() + "天前";
        } else {
            return formatWithPattern(time, "yyyy年MM月dd日");
        }
    }

    /**
     * Uses the same ladder as formatRelativeTime, but day counts stop at one week instead of 30
     * days. For example, 8 days elapsed prints the full yyyy-MM-dd HH:mm.
     */
    public static String formatRelativeDateTime(long time) {
        Calendar calendar = Calendar.getInstance();
        long elapsed = calendar.getTimeInMillis() - time;

        if (elapsed < minuteMillis()) {
            return "刚刚";
        } else if (elapsed < hourMillis()) {
            return (elapsed / minuteMillis()) + "分钟前";
        } else if (elapsed < dayMillis()) {
            return (elapsed / hourMillis()) + "小时前";
        } else if (elapsed < weekMillis()) {
            return (elapsed / dayMillis()) + "天前";
        } else {
            return formatWithPattern(time, "yyyy-MM-dd HH:mm");
        }
    }

    public static String formatDateTime(long time) {
        return formatWithPattern(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(long time) {
        return formatWithPattern(time, "yyyy-MM-dd");
    }

    public static String formatHourOfDay(long time) {
        return formatWithPattern(time, "HH");
    }

    public static String formatMinute(long time) {
        return formatWithPattern(time, "mm");
    }

    public static String formatMonthDayTime(long time) {
        return formatWithPattern(time, "MM-dd HH:mm");
    }

    public static String formatMonth(long time) {
        return formatWithPattern(time, "MM");
    }

    public static String formatDayOfMonth(long time) {
        return formatWithPattern(time, "dd");
    }

    public static String formatYear(long time) {
        return formatWithPattern(time, "yyyy");
    }

    /**
     * Builds a new SimpleDateFormat on each call in the default locale and zone, so no formatter
     * instance is shared between callers.
     */
    public static String formatWithPattern(long time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(calendar.getTime());
    }

    public static String formatDateTimeSeconds(long seconds) {
        return formatDateTime(seconds * 1000);
    }

    public static String formatDateChineseSeconds(long seconds) {
        return formatDateChinese(seconds * 1000);
    }

    public static int[] getHourMinuteSeconds(long seconds) {
        return getHourMinute(seconds * 1000);
    }

    /**
     * Reads the 24-hour hour and the minute in the default zone and returns {hour, minute}; a time
     * of 14:05 gives {14, 5}.
     */
    public static int[] getHourMinute(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        return new int[]{hour, min};
    }

    // Floors a millisecond time to the hour and returns it in seconds
    public static long floorToHourSeconds(long millis) {
        return floorToHourMillis(millis) / 1000;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and drops whole days through % 24. For
     * example, 3,725,000 ms is 3725 s, giving 1 h, 2 min and 5 s, printed as 01:02:05. 90,000,000
     * ms (25 h) also shows 01 as the hour.
     */
    public static String formatDuration(long time) {
        long secs = time / 1000;
        long seconds = secs % 60;
        long minutes = (secs / 60) % 60;
        String second = StringUtils.pad(seconds);
        String minute = StringUtils.pad(minutes);
        long hours = (secs / 60 / 60) % 24;
        String hour = StringUtils.pad(hours);
        // Each substring of "00" supplies as many leading zeros as the padded field lacks of two
        // characters.
        return new StringBuffer()
                .append("00".substring(0, 2 - hour.length())).append(hour)
                .append(":")
                .append("00".substring(0, 2 - minute.length())).append(minute)
                .append(":")
                .append("00".substring(0, 2 - second.length())).append(second)
                .toString();
    }

    public static String formatDateChinese(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return formatDateChineseCalendar(c);
    }

    public static String formatDateDotted(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return formatDateDottedCalendar(c);
    }

    public static String formatDateChineseCalendar(Calendar c) {
        return formatCalendarWithPattern(c, "yyyy年MM月dd日");
    }

    public static String formatDateDottedSeconds(long seconds) {
        return formatDateDotted(seconds * 1000);
    }

    public static String formatDateDottedCalendar(Calendar c) {
        return formatCalendarWithPattern(c, "yyyy.MM.dd");
    }

    /**
     * Moves the month forward by the given count and places the result on the given day. The time
     * of day comes from the current moment, because the new Calendar is never reset. Only overflow
     * past the last month is carried into the year: November (10) plus 3 is 13, which gives one
     * extra year and month 1, February.
     */
    public static long addMonthsOnDay(long time, int months, int day) {
        // Capping at 28 guarantees the day exists in every month, including February.
        if (day > 28) {
            day = 28;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        int max = c.getActualMaximum(Calendar.MONTH);
        int min = c.getActualMinimum(Calendar.MONTH);
        month += months;
        if (month > max) {
            year = year + (month / (max - min + 1));
            month = month % (max - min + 1);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static long farFutureSeconds() {
        Calendar calendar = Calendar.getInstance();
        // A lenient Calendar treats day 0 as the last day of the preceding month. The millisecond
        // field keeps its current value and is dropped by the division to seconds.
        calendar.set(2100, 0, 0, 23, 59, 59);
        long seconds = calendar.getTimeInMillis() / 1000;
        return seconds;
    }

    public static long addMonthsToMillis(long millis, int months, boolean onYearSustainable) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return addMonthsToCalendar(calendar, months, onYearSustainable);
    }

    /**
     * The flag chooses between a fixed-length shift and a calendar-month shift that keeps the
     * original day of month where the target month has it.
     */
    public static long addMonthsToCalendar(Calendar calendar, int months, boolean defaultSustainable) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int max = calendar.getActualMaximum(Calendar.MONTH);
        int min = calendar.getActualMinimum(Calendar.MONTH);
        if (defaultSustainable) {
            // shiftMillisByMonths counts each month as a fixed 30-day month.
            return shiftCalendarByMonths(calendar, months);
        } else {
            month = month + months;
            if (month > max) {
                year = year + (month / (max - min + 1));
                month = month % (max - min + 1);
            }
            // Cloning keeps the original time of day, zone and leniency. Setting day 1 first makes
            // getActualMaximum report the target month's length.
            Calendar targetMonth = (Calendar) calendar.clone();
            targetMonth.set(year, month, 1);
            int d = targetMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Limits the day to the target month's length: the 31st plus one month lands in
            // February, whose maximum is 28 or 29, so February's last day is used.
            if (dayOfMonth > d) {
                dayOfMonth = d;
            }
            targetMonth.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            return targetMonth.getTimeInMillis();
        }
    }

    /**
     * Integer division truncates to a whole hour counted from the epoch, so 5,400,000 becomes
     * 3,600,000. These boundaries match local hours only in zones whose offset is a whole number
     * of hours.
     */
    public static long floorToHourMillis(long time) {
        long hourMillis = DateUtil.hourMillis();
        return (time / hourMillis) * hourMillis;
    }

    public static long shiftCalendarByMonths(Calendar calendar, int months) {
        return shiftMillisByMonths(calendar.getTimeInMillis(), months);
    }

    public static long shiftMillisByMonths(long millis, int months) {
        // int times long is evaluated as long, so large month counts don't overflow int; 2 months
        // adds 5,184,000,000 ms.
        return millis + months * monthMillis();
    }

    public static Date currentDate() {
        return Calendar.getInstance().getTime();

    }

    public static String formatRelativeTimeSeconds(long seconds) {
        return formatRelativeTime(seconds * 1000);
    }

    public static String formatRelativeDateTimeSeconds(long seconds) {
        return formatRelativeDateTime(seconds * 1000);
    }

    public static String formatCalendarWithPattern(Calendar c, String dateTimeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        return sdf.format(c.getTime());
    }

    public static String formatCompactCalendar(Calendar c) {
        String pattern = "yyyyMMddHHmmss";
        return formatCalendarWithPattern(c, pattern);
    }

    public static String formatCompactTime(long millis) {
        String pattern = "yyyyMMddHHmmss";
        return formatWithPattern(millis, pattern);
    }
}
