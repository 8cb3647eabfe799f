/*
 * Static helpers that read the active network, parse integers leniently, check for null, convert
 * dp through DensityUtils and measure the stay time between two Dates. Both network checks go
 * through getActiveNetworkInfo, which treats a null context or a missing ConnectivityManager as no
 * network.
 */
package com.dorbebex.club.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

import unnamed.DensityUtils;

/**
 * Network state, number parsing and the stay-time helpers of the reports.
 */
public class CommonUtils {
    private static boolean sUserDragAdView;

    public static boolean hasActiveNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Only TYPE_WIFI counts, so a connected mobile or Ethernet network returns false.
     */
    public static boolean isWifiConntection(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 0 for null or non-numeric text.
     */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42, while "4.2" and "" give
            // 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static int dip2px(Context context, float dipValue) {
        return DensityUtils.dp2px(context, dipValue);
    }

    public static Date GetNowtime() {
        return new Date();
    }

    /**
     * Seconds from start to stop, as text.
     */
    public static String TimeDifferent(Date stop, Date start) {
        if (stop == null || start == null) {
            return "0s";
        }
        // Integer division truncates toward zero: 1999 ms gives "1s", and a stop 1500 ms before
        // the start gives "-1s".
        return (stop.getTime() - start.getTime()) / 1000 + "s";
    }

    public static void setUserDragAdView(boolean userDragAdView) {
        sUserDragAdView = userDragAdView;
    }
}
