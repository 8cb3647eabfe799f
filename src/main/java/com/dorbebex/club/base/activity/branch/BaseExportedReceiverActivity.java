/*
 * Invisible receiver base that handles an incoming exported intent and then closes. It turns off
 * the normal page setup: no layout, no orientation lock, no data or views, and a window setup that
 * only sets the status bar colour. On the first resume it waits one double-tap timeout, calls the
 * subclass's handleExportedIntent with the current intent and finishes; exportPending stops later
 * resumes from scheduling it again. Restarting the page launches the splash screen through
 * ExportIntentHelper.
 */
package com.dorbebex.club.base.activity.branch;

import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorbebex.club.R;
import com.dorbebex.club.utils.exporter.export_intent.ExportIntentHelper;

import unnamed.ExportBackHelper;
import unnamed.AppContextHolder;

/**
 * 不可见的接收者基类
 */
public abstract class BaseExportedReceiverActivity extends BaseActivity {
    /**
     * Set on the first resume, so later resumes do not schedule the handling again.
     */
    public boolean exportPending;
    @Override
    public void setPortrait() {
    }
    @Override
    public int getStatusBarColor(){
        return AppContextHolder.getColor(R.color.color_dn_receiver_actionbar_statusbar_bg);
    }
    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }
    @Override
    public void initWindow() {
        // Replaces the base window styling, setting only the status bar colour.
        getWindow().setStatusBarColor(getStatusBarColor());
    }
    @Override
    public void onRestart() {
        super.onRestart();
        // A restarted receiver sends the user to the splash screen, with null as the extra
        // argument.
        ExportIntentHelper.ActivityLauncher.launchSplash(this, null);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!exportPending) {
            exportPending = true;
            // The handling waits one platform double-tap timeout after the resume.
            long delay = ViewConfiguration.getDoubleTapTimeout();
            // 延迟处理传入的Intent，处理后结束页面
            runOnMainDelayed(new Runnable() {
                @Override
                public void run() {
                    // The page finishes whatever handleExportedIntent returns.
                    handleExportedIntent(getIntent());
                    finish();
                }
            }, delay);
        }
    }
    @Override
    public void initViews() {
    }
    @Override
    public void initData() {
    }
    public abstract boolean handleExportedIntent(Intent exportIntent);
    public boolean isExportEnabled() {
        return true;
    }
    @Override
    public void widgetClick(View view) {
    }
    @Override
    public int getLayoutId() {
        // A layout id of 0 makes initContent skip setContentView.
        return 0;
    }

    /** Another screen of the app is alive beside this receiver: a warm start. */
    public boolean isAppStarted() {
        // Counts above one mean another activity is alive besides this receiver; a count of 1
        // means only the receiver exists, so this returns false.
        return ExportBackHelper.getActivityCount() > 1;
    }
}
