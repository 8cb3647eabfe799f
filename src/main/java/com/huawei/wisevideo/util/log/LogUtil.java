/*
 * Small logging helpers: a null-or-empty string test, a substring that falls back to the input
 * when its bounds are invalid, and lookup of the current process name.
 */
package com.huawei.wisevideo.util.log;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public final class LogUtil {

    public static final String TAG = "LogUtil";

    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * Null or empty input comes back unchanged; cutString("abc", 1, 5) throws inside and returns
     * "abc" whole.
     */
    public static String cutString(String str, int begin, int end) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        try {
            str = str.substring(begin, end);
        } catch (IndexOutOfBoundsException e) {
            // out of range, keep the original string.
        }

        return str;
    }

    /**
     * Matches this process's pid against the running app processes. Returns "" when the service or
     * list is unavailable or no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
            if (runningAppList == null) {
                Logger.d(TAG, "runningAppProcesses is null");
                return "";
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return "";
    }
}
