/*
 * Lets page JavaScript open a system privacy screen under JS_NAME. showSeeMore tells the page
 * whether DeviceUtils.isHonorDevice() holds, as 1 or 0. openSystemProtocal starts an explicit
 * intent whose target class that same check picks within one fixed package. Launch failures are
 * logged and otherwise ignored.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dorbebex.club.bean.INoProguard;

import unnamed.DeviceUtils;
import unnamed.Logger2;

public class ScripteOfOOBE implements INoProguard {
    public static final String JS_NAME = "ScripteOfOOBE";
    private Activity activity;

    public ScripteOfOOBE(Activity activity) {
        this.activity = activity;
    }

    /**
     * The package name is the same in both branches; only the activity class differs.
     */
    private void jumpToSeeMoreActivity() {
        Intent intent = new Intent();
        if (DeviceUtils.isHonorDevice()) {
            intent.setClassName("com.hihonor.systemmanager", "com.hihonor.dataprivacycenter.MainActivity");
        } else {
            intent.setClassName("com.hihonor.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
        }
        // A missing target throws ActivityNotFoundException; any other exception is caught too, so
        // the bridge call never throws back into the page.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.warn("jumpToSeeMoreActivity ActivityNotFoundException");
        } catch (Exception e) {
            Logger2.warn("jumpToSeeMoreActivity Exception");
        }
    }

    @JavascriptInterface
    public void openSystemProtocal() {
        jumpToSeeMoreActivity();
    }

    @JavascriptInterface
    public int showSeeMore() {
        // Returned as 1 or 0 rather than a boolean.
        return DeviceUtils.isHonorDevice() ? 1 : 0;
    }
}
