/*
 * Exposes device-related calls to script running in a WebView. The public methods marked
 * @JavascriptInterface can be called from page script once an instance is registered on a WebView.
 * One reports a system version check and the other opens a system privacy screen from the held
 * activity. A plain static helper reads whether the device has finished setup.
 */
package com.dorbebex.club.base.base_js;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.INoProguard;

import unnamed.RomVersionUtils;

public class ScriptToPrivate implements INoProguard {
    public WebView webView;
    public BaseActivity activity;
    public boolean orientationPL;
    public static final String JS_NAME = "ScriptToPrivate";
    public ScriptToPrivate(BaseActivity activity, WebView webView) {
        this(activity, webView, true);
    }

    public ScriptToPrivate(BaseActivity activity, WebView webView, boolean orientationPL) {
        this.activity = activity;
        this.webView = webView;
        this.orientationPL = orientationPL;
    }

    /**
     * Returns whatever RomVersionUtils reports when asked about version 10.0f, so page script can
     * decide whether to offer the privacy screen.
     */
    @JavascriptInterface
    public boolean isEMuiVersion10(){
        return RomVersionUtils.checkEmuiVersion(10.0f);
    }
    @JavascriptInterface
    public void openSystemMangerOfPrivate(){
        // A destroyed activity can no longer start another activity, so the call is dropped.
        if (activity.isDestroyed()) return;
        // The target component may not exist on the device; any failure to start it is swallowed
        // and the page gets no feedback.
        try {
            Intent intent = new Intent();
            intent.setClassName("com.hihonor.systemmanager", "com.huawei.dataprivacycenter.MainActivity");
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
    /**
     * Reads the global device_provisioned setting, treating a missing value as 0, so only an
     * explicit 1 counts as provisioned.
     */
    public static boolean isDeviceProvisioned(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) == 1;
    }

}
