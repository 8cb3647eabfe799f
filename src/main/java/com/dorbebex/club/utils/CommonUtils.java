package com.dorbebex.club.utils;

import android.content.Context;

import unnamed.DensityUtils;
import unnamed.NetUtil;

/**
 * Small shared checks: arguments, the network, numbers from the server's text fields.
 */
public class CommonUtils {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean hasActiveNetwork(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    public static boolean isWifiConntection(Context context) {
        return NetUtil.isWifi(context);
    }

    public static int dip2px(Context context, float dipValue) {
        return DensityUtils.dp2px(context, dipValue);
    }

    /** 0 for a null or non-numeric text. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
