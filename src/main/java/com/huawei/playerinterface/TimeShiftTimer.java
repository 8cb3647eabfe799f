/*
 * Keeps a running time-shift position. start launches a background thread that advances tsTime by
 * 100 on each 100 ms sleep while status is true, and hold and go switch that advance off and on.
 * When the timer is held outside live mode, the thread and go together add the held span to
 * relativeTime, the distance behind live. getTSTime reports 0 (live) while that distance is under
 * 30000 and tsTime otherwise. The setters move tsTime and relativeTime together, and stop ends the
 * loop and lets adjustTSTime apply once more.
 */
package com.huawei.playerinterface;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeShiftTimer {
    public static final String TAG = "TimeShiftTimer";
    public TimeShiftTimerHandler handler;
    public long tsTime;
    public boolean needWork = false;
    private volatile Thread workThread;
    public boolean status = true;
    public boolean isLiveStatus = true;
    /**
     * Distance behind live, in the same units the thread adds (100 per tick). getTSTime treats
     * values below 30000 as live.
     */
    public int relativeTime = 0;
    public final SimpleDateFormat simpleFormat = new SimpleDateFormat("MM-dd HH:mm:ss SSS");
    /**
     * Lets adjustTSTime take effect only once until stop clears the flag.
     */
    public boolean hasAdjusted = false;

    /**
     * 用时间差的方式计算时移时间
     */
    public long relativeTime_base = 0;

    interface TimeShiftTimerHandler {
        long getCurrentProgramTime();
    }

    public TimeShiftTimer(int timeShiftLength, TimeShiftTimerHandler timeShiftTimerHandler) {
        PlayerLog.d(TAG, "create:");
        this.handler = timeShiftTimerHandler;
    }

    public void adjustTSTime(long newTime) {
        if (!this.hasAdjusted) {
            this.hasAdjusted = true;
            synchronized (this.simpleFormat) {
                PlayerLog.d(TAG, "adjustTSTime:" + newTime + " Date:" + this.simpleFormat.format(new Date(newTime)));
            }
            this.tsTime = newTime;
        }
    }

    public long getTSTime() {
        // Below 30000 behind live, the position snaps to live: relativeTime is zeroed,
        // isLiveStatus is set and 0 is returned instead of tsTime.
        if (((long) getTsRelativeTimeFromNow()) < 30000) {
            PlayerLog.d(TAG, "getTSTime:toSmall:" + this.relativeTime);
            this.relativeTime = 0;
            this.isLiveStatus = true;
            PlayerLog.d(TAG, "getTSTime:toSmall to live:" + this.relativeTime);
            return 0;
        }
        long returnTime = this.tsTime;
        this.isLiveStatus = false;
        synchronized (this.simpleFormat) {
            PlayerLog.d(TAG, "getTSTime:" + returnTime + " Date:" + this.simpleFormat.format(new Date(returnTime)));
        }
        return returnTime;
    }

    public int getTsRelativeTimeFromNow() {
        return this.relativeTime;
    }

    public void go() {
        PlayerLog.d(TAG, "go:");
        if (this.relativeTime_base > 0) {
            // Adds the uptime that elapsed since the held tick stamped relativeTime_base. For
            // example, base 5000 and uptime 12000 add 7000. The long difference passes through
            // Integer.parseInt, so a value outside int range throws NumberFormatException.
            this.relativeTime += Integer.parseInt(DmpBase.getUpTime() - this.relativeTime_base + "");
            this.relativeTime_base = 0;
        }
        this.status = true;
    }

    public void hold() {
        PlayerLog.d(TAG, "hold:");
        this.status = false;
    }

    public void setTsAbsoluteTime(long time) {
        PlayerLog.d(TAG, "setTsAbsoluteTime before:" + this.tsTime + " relativeTime:" + this.relativeTime);
        this.isLiveStatus = false;
        this.tsTime = time;
        PlayerLog.d(TAG, "setTsAbsoluteTime1:" + this.tsTime + " relativeTime:" + this.relativeTime);
    }

    public void setTsRelativeTimeFromNow(int sec) {
        PlayerLog.d(TAG, "setTsRelativeTime:" + sec);
        if (sec < 0) {
            sec = 0;
        }
        this.isLiveStatus = false;
        // Moves tsTime by the change in distance behind live, after negative input is clamped to
        // 0. For example, with relativeTime 10000 and sec 40000, tsTime moves back by 30000.
        this.tsTime -= (long) (sec - getTsRelativeTimeFromNow());
        this.relativeTime = sec;
    }

    public void start(long timeShiftTime) {
        PlayerLog.d(TAG, "start:");
        if (!this.needWork) {
            this.needWork = true;
            this.tsTime = System.currentTimeMillis();
            this.workThread = new Thread() {
                public void run() {
                    PlayerLog.d(TimeShiftTimer.TAG, " Thread created:");
                    // The identity check retires an older thread after a restart. Once start
                    // assigns a new workThread, the earlier loop exits even though needWork is
                    // true again.
                    while (TimeShiftTimer.this.needWork && TimeShiftTimer.this.workThread == this) {
                        if (TimeShiftTimer.this.status) {
                            TimeShiftTimer.this.tsTime += 100;
                        } else if (!(TimeShiftTimer.this.isLiveStatus || TimeShiftTimer.this.relativeTime_base != 0)) {
                            TimeShiftTimer.this.relativeTime_base = DmpBase.getUpTime();
                            TimeShiftTimer.this.relativeTime += 100;
                        }
                        // start seeds tsTime from the wall clock, so it can only be at or below 0
                        // after a setter or adjustTSTime stores such a value. It is then replaced
                        // by the handler's program time once that is positive.
                        if (TimeShiftTimer.this.tsTime <= 0) {
                            long timeTemp = TimeShiftTimer.this.handler.getCurrentProgramTime();
                            if (timeTemp > 0) {
                                TimeShiftTimer.this.tsTime = timeTemp;
                            }
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            PlayerLog.e(TimeShiftTimer.TAG, "start: " + e.getMessage());
                        }
                    }
                }
            };
            this.workThread.start();
        }
    }

    public void stop() {
        PlayerLog.d(TAG, "stop:");
        this.needWork = false;
        this.hasAdjusted = false;
    }
}
