/*
 * Provides an account login entry point that takes an HwLoginAccountListener, plus a private
 * accessor returning the application-wide context.
 */
package com.dorbebex.club.module.mine.utils;

import android.content.Context;

import com.dorbebex.club.HwFansApplication;

public class HwLoginUtils {
    private static HwLoginUtils instance;

    public void loginFansCloudAccount(final HwLoginAccountListener listener) {

    }

    private Context getContext() {
        return HwFansApplication.getContext();
    }
}
