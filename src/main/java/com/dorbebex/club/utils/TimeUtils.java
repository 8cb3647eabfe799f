/*
 * Static helpers that read the current clock through Calendar, convert between epoch seconds and
 * milliseconds, format instants with SimpleDateFormat patterns, and do calendar arithmetic.
 * Second-based variants multiply by 1000 and delegate to the millisecond versions, and all pattern
 * formatting goes through the two getTimeFormat overloads, which use the default time zone and
 * locale. The relative-time methods subtract the given instant from the current time and pick a
 * label by comparing the gap against the minute, hour, day, week or thirty-day lengths, each built
 * by multiplying up from getOneSecondInMillis. No state is kept between calls.
 */
package com.dorbebex.club.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static long getCurrentTimeInMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static long getCurrentTimeInSeconds() {
        return getCurrentTimeInMillis() / 1000;
    }

    public static Date getCurrentData() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Builds a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads; the instant is rendered in the default time zone, so 0 ms shows the epoch shifted
     * by that zone's offset.
     */
    public static String getTimeFormat(long timeInMillis, String formatStr) {
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(timeInMillis);
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(temp.getTime());
    }

    public static String getWholeDateTimeInfo_InSecond(long timeInSeconds) {
        // Multiplying by 1000 overflows a long only for inputs beyond about 9.2e15 seconds, so
        // ordinary epoch seconds convert exactly.
        return getWholeDateTimeInfo_InMillis(timeInSeconds * 1000);
    }

    public static String getWholeDateTimeInfo_InMillis(long timeInMillis) {
        return getTimeFormat(timeInMillis, "yyyy-MM-dd HH:mm");
    }

    public static String getYearMonthDateHourMinusSecondsInMillis(long timeInMillis) {
        return getTimeFormat(timeInMillis, "yyyyMMddHHmmss");
    }

    public static String getTimeFormat(Calendar temp, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(temp.getTime());
    }

    public static String getYearMonthDateHourMinusSeconds(Calendar temp) {
        return getTimeFormat(temp, "yyyyMMddHHmmss");
    }

    public static String getYearMoneDate(Calendar temp) {
        return getTimeFormat(temp, "yyyy.MM.dd");
    }

    public static String getYearMoneDate(long timeInMills) {
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(timeInMills);
        return getTimeFormat(temp, "yyyy.MM.dd");
    }

    public static String getYearMoneDate_InSecond(long timeInSeconds) {
        return getYearMoneDate(timeInSeconds * 1000);
    }

    public static String getYearMoneDate_CN(Calendar temp) {
        // SimpleDateFormat copies characters that are not ASCII letters literally, so the CJK
        // year, month and day markers appear between the digit groups, e.g. month 3 day 5 renders
        // as 03 and 05, each followed by its marker.
        return getTimeFormat(temp, "yyyy年MM月dd日");
    }

    public static String getYearMoneDate_CN(long timeInMillis) {
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(timeInMillis);
        return getTimeFormat(temp, "yyyy年MM月dd日");
    }

    public static String getYearMoneDate_CN_InSecond(long timeInSecond) {
        return getYearMoneDate_CN(timeInSecond * 1000);
    }

    /**
     * Integer division by 1000 drops the sub-second part before delegating, so the result uses the
     * same labels and long-form pattern as getLastTime_InSecond.
     */
    public static String getLastTimeMillis_CN(long timeInMillis) {
        return getLastTime_InSecond(timeInMillis / 1000);
    }

    public static String getLastTimeMillis(long timeInMillis) {
        return getLastTime_InSecond(timeInMillis / 1000);
    }

    /**
     * Picks a label from the time elapsed since the given epoch-second instant: under a minute
     * gives the just-now text, under an hour whole minutes, under a day whole hours, under a week
     * whole days, otherwise the absolute yyyy-MM-dd HH:mm time.
     */
    public static String getLastTime_InSecond(long timeInSeconds) {
        String result = "";
        long currentTimeInMillis = getCurrentTimeInMillis();

        long timeInMillis = timeInSeconds * 1000;
        long fromTime = currentTimeInMillis - timeInMillis;
        // A timestamp in the future makes fromTime negative, which is below one minute and so also
        // yields the just-now text.
        if (fromTime < getOneMinusInMillis()) {
            result = "刚刚";
        } else if (fromTime < getOneHourInMillis()) {
            // Division truncates: 150,000 ms elapsed gives 150,000 / 60,000 = 2 minutes, and 59
            // min 59 s still gives 59.
            result = fromTime / getOneMinusInMillis() + "分钟前";
        } else if (fromTime < getOneDayInMillis()) {
            // 90 minutes elapsed is 5,400,000 ms, which is at least an hour and under a day,
            // giving 5,400,000 / 3,600,000 = 1 hour.
            result = fromTime / getOneHourInMillis() + "小时前";
        } else if (fromTime < getOneWeekInMillis()) {
            result = fromTime / getOneDayInMillis() + "天前";
        } else {
            result = getTimeFormat(timeInMillis, "yyyy-MM-dd HH:mm");
        }
        return result;
    }

    /**
     * Same thresholds as getLastTime_InSecond, but the argument is used directly as epoch
     * milliseconds with no scaling.
     */
    public static String getLastTimeInSecond(long time) {
        String result = "";
        long currentTimeInMillis = getCurrentTimeInMillis();

        long timeInMillis = time;
        long fromTime = currentTimeInMillis - timeInMillis;
        if (fromTime < getOneMinusInMillis()) {
            result = "刚刚";
        } else if (fromTime < getOneHourInMillis()) {
            result = fromTime / getOneMinusInMillis() + "分钟前";
        } else if (fromTime < getOneDayInMillis()) {
            result = fromTime / getOneHourInMillis() + "小时前";
        } else if (fromTime < getOneWeekInMillis()) {
            result = fromTime / getOneDayInMillis() + "天前";
        } else {
            result = getTimeFormat(timeInMillis, "yyyy-MM-dd HH:mm");
        }
        return result;
    }

    /**
     * Same as getLastTimeInSecond on millisecond input, except instants a week or older are shown
     * with the CJK year-month-day markers plus hours and minutes.
     */
    public static String getLastTimeInSecondCnTime(long time) {
        String result = "";
        long currentTimeInMillis = getCurrentTimeInMillis();

        long timeInMillis = time;
        long fromTime = currentTimeInMillis - timeInMillis;
        if (fromTime < getOneMinusInMillis()) {
            result = "刚刚";
        } else if (fromTime < getOneHourInMillis()) {
            result = fromTime / getOneMinusInMillis() + "分钟前";
        } else if (fromTime < getOneDayInMillis()) {
            result = fromTime / getOneHourInMillis() + "小时前";
        } else if (fromTime < getOneWeekInMillis()) {
            result = fromTime / getOneDayInMillis() + "天前";
        } else {
            result = getTimeFormat(timeInMillis, "yyyy年MM月dd日 HH:mm");
        }
        return result;
    }

    /**
     * Takes epoch seconds; here the day-count branch runs up to thirty days, so 20 days ago gives
     * 20 days rather than a date, and older instants show only the date with the CJK markers.
     */
    public static String getLastTimeSecond_CN(long timeInSeconds) {
        String result = "";
        long currentTimeInMillis = getCurrentTimeInMillis();

        long timeInMillis = timeInSeconds * 1000;
        long fromTime = currentTimeInMillis - timeInMillis;
        if (fromTime < getOneMinusInMillis()) {
            result = "刚刚";
        } else if (fromTime < getOneHourInMillis()) {
            result = fromTime / getOneMinusInMillis() + "分钟前";
        } else if (fromTime < getOneDayInMillis()) {
            result = fromTime / getOneHourInMillis() + "小时前";
        } else if (fromTime < getThirtyDaysInMillis()) {
            result = fromTime / getOneDayInMillis() + "天前";
        } else {
            result = getTimeFormat(timeInMillis, "yyyy年MM月dd日");
        }
        return result;
    }

    /**
     * 获取一秒的毫秒返回
     *
     * @return
     */
    public static long getOneSecondInMillis() {
        return 1000L;
    }

    /**
     * 获取一分钟的毫秒返回
     *
     * @return
     */
    public static long getOneMinusInMillis() {
        long oneMinusInMillis = getOneSecondInMillis() * 60;
        return oneMinusInMillis;
    }

    /**
     * 获取一小时的毫秒返回
     *
     * @return
     */
    public static long getOneHourInMillis() {
        long minus = getOneMinusInMillis();

        long oneHourInMillis = minus * 60;

        return oneHourInMillis;
    }

    /**
     * 获取一天的毫秒返回
     *
     * @return
     */
    public static long getOneDayInMillis() {
        long oneHourInMillis = getOneHourInMillis();
        long oneDayInMillis = oneHourInMillis * 24;
        return oneDayInMillis;
    }

    /**
     * 一周的毫秒返回
     *
     * @return
     */
    public static long getOneWeekInMillis() {
        long oneDayInMillis = getOneDayInMillis();
        long oneWeekInMillis = oneDayInMillis * 7;
        return oneWeekInMillis;
    }

    /**
     * 30天的毫秒返回
     *
     * @return
     */
    public static long getThirtyDaysInMillis() {
        long oneDayInMillis = getOneDayInMillis();
        long thirtyDaysInMillis = oneDayInMillis * 30;
        return thirtyDaysInMillis;
    }

    /**
     * 一年的毫秒返回（按12个30天计算）
     *
     * @return
     */
    public static long getYearsInMillis() {
        // Yields 12 × 30 = 360 days, i.e. 31,104,000,000 ms, not the length of a calendar year.
        long thirtyDaysInMillis = getThirtyDaysInMillis();
        long yearsInMillis = thirtyDaysInMillis * 12;

        return yearsInMillis;
    }

    /**
     * 下几个月的指定日期（日期最大取28）
     *
     * @param baseData
     * @param nextMonths
     * @param dateInMonth
     * @return
     */
    public static long nextMonthsData(long baseData, int nextMonths, int dateInMonth) {
        // Clamping to 28 guarantees the day exists in every month, so Calendar never rolls it into
        // the following month.
        if (dateInMonth > 28) {
            dateInMonth = 28;
        }

        Calendar baseDate = Calendar.getInstance();
        baseDate.setTimeInMillis(baseData);

        int year = baseDate.get(Calendar.YEAR);
        int month = baseDate.get(Calendar.MONTH);
        int date = baseDate.get(Calendar.DATE);

        // For a Gregorian calendar these bounds are 11 and 0, so the divisor and modulus below are
        // 12.
        int maximum = baseDate.getActualMaximum(Calendar.MONTH);
        int minimum = baseDate.getActualMinimum(Calendar.MONTH);
        month = month + nextMonths;

        // Wraps months past December: base month 10 (November) plus 3 gives 13, so year grows by
        // 13 / 12 = 1 and month becomes 13 % 12 = 1, February.
        if (month > maximum) {
            year += (month / (maximum - minimum + 1));
            month %= (maximum - minimum + 1);
        }

        Calendar target = Calendar.getInstance();
        // target comes from getInstance, so its hour, minute, second and millisecond are the
        // current clock's, not the base time's; only year, month and day are replaced.
        target.set(year, month, dateInMonth);

        return target.getTimeInMillis();
    }

    /**
     * 用于计算下几个月
     * 如果选择用天数计算，每个月按30天计算
     * 如果不是用天数计算
     * 比如今天1.29日
     * 下几个月就返回相应的2.29日对应的毫秒数（超出当月天数时取当月最后一天）
     *
     * @param baseDataInMillis 基准时间
     * @param nextMonths       下几个月
     * @param useDay           用天数计算还是使用日期
     * @return 下几个月time 毫秒数返回
     */
    public static long nextMonths(long baseDataInMillis, int nextMonths, boolean useDay) {
        Calendar baseDate = Calendar.getInstance();
        baseDate.setTimeInMillis(baseDataInMillis);
        return nextMonths(baseDate, nextMonths, useDay);
    }

    /**
     * 下几天的毫秒返回
     *
     * @param baseDataInMillis
     * @param days
     * @return
     */
    public static long nextDays(long baseDataInMillis, int days) {
        return baseDataInMillis + (getOneDayInMillis() * days);
    }

    /**
     * 下几天的毫秒返回
     *
     * @param calendar
     * @param days
     * @return
     */
    public static long nextDays(Calendar calendar, int days) {
        return nextDays(calendar.getTimeInMillis(), days);
    }

    /**
     * Adds months to the base date either as fixed 30-day blocks or by calendar month, keeping the
     * base day of month where that month has it.
     */
    public static long nextMonths(Calendar baseDate, int nextMonths, boolean useDay) {
        int year = baseDate.get(Calendar.YEAR);
        int month = baseDate.get(Calendar.MONTH);
        int date = baseDate.get(Calendar.DATE);

        int maximum = baseDate.getActualMaximum(Calendar.MONTH);
        int minimum = baseDate.getActualMinimum(Calendar.MONTH);

        if (useDay) {
            // Fixed-length mode: 2 months is 60 days added to the base milliseconds, so the base
            // time of day is kept.
            return nextDays(baseDate, nextMonths * 30);
        } else {
            month = month + nextMonths;

            if (month > maximum) {
                year += (month / (maximum - minimum + 1));
                month %= (maximum - minimum + 1);
            }

            Calendar target = Calendar.getInstance();
            // Setting day 1 first makes getActualMaximum report the length of the target month
            // itself; with a day such as 31 left in place for February, the lenient Calendar would
            // roll forward into March.
            target.set(year, month, 1);
            int actualMaximum = target.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Clamps to the month's real length: base day 31 moved to a 30-day month lands on day
            // 30, and to a 28-day February on day 28.
            date = date > actualMaximum ? actualMaximum : date;

            target.set(Calendar.DATE, date);

            // As in nextMonthsData, the time of day in this result comes from the clock when
            // target was created, not from baseDate.
            return target.getTimeInMillis();
        }

    }

    /**
     * Returns a two-element array: index 0 is the hour of day in 0–23 and index 1 the minute, both
     * in the default time zone.
     */
    public static int[] getTimeOfHourAndMinuteInMillis(long timeInMillis) {
        int[] result = new int[2];
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(timeInMillis);

        int year = temp.get(Calendar.YEAR);
        int month = temp.get(Calendar.MONTH);
        int date = temp.get(Calendar.DATE);

        int hour = temp.get(Calendar.HOUR_OF_DAY);
        int minus = temp.get(Calendar.MINUTE);
        result[0] = hour;
        result[1] = minus;

        return result;
    }

    public static long get2099InMillis() {
        Calendar instance = Calendar.getInstance();
        // The lenient Calendar resolves day 0 to the last day of the previous month, so this is
        // the final day of the preceding December at 23:59:59 local time; the millisecond field
        // keeps the current clock's value.
        instance.set(2100, 0, 00, 23, 59, 59);
        // Dividing by 1000 discards those milliseconds, so the value returned is in epoch seconds.
        long timeInMillis = instance.getTimeInMillis()/1000;
        return timeInMillis;
    }
    public static int[] getTimeOfHourAndMinusInSeconds(long timeInSeconds) {
        long timeInMillis = timeInSeconds * 1000;
        return getTimeOfHourAndMinuteInMillis(timeInMillis);
    }

    /**
     * Truncates on the epoch, not on local clock hours: 5,400,000 ms becomes 3,600,000 ms; in a
     * zone whose offset is not a whole number of hours the result is not a local full hour.
     */
    public static long getTimeOfWholeHours_InMillis(long timeInMillis) {
        long oneHourInMillis = getOneHourInMillis();
        long wholeHours = timeInMillis / oneHourInMillis;
        return wholeHours * oneHourInMillis;
    }

    /**
     * Same truncation as the millisecond version with millisecond input, but the result is in
     * seconds, e.g. 5,400,000 ms gives 3,600.
     */
    public static long getTimeOfWholeHours_InSeconds(long timeInMillis) {
        long oneHourInMillis = getOneHourInMillis();
        long wholeHours = timeInMillis / oneHourInMillis;
        return wholeHours * oneHourInMillis / 1000;
    }
}
