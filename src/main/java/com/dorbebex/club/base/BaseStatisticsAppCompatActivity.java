/*
 * Base for app-compat screens that logs each lifecycle callback through an overridable switch and
 * reports page sessions to Statistics once "IsFirstIn" is false. onCreate runs a fixed order:
 * super, Statistics init, initData2 with the saved state, initViews, then export-push reporting
 * from the launch intent; onNewIntent repeats only the last step. Login is started with
 * loginAccount, and its result arrives back through onActivityResult under the login request code.
 * A start without an intent finishes at once and never reaches the subclass hooks.
 */
package com.dorbebex.club.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorbebex.club.HwFansApplication;

import unnamed.ActivityTracker;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.LoginNavigator;
import unnamed.LoginTask;
import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.Preferences;
import unnamed.Statistics;

public abstract class BaseStatisticsAppCompatActivity extends AppCompatActivity {
    /**
     * True only between an onResume that reported to Statistics and the next onPause, keeping
     * resume and pause reports paired.
     */
    public boolean mPageTracked = false;

    /**
     * With no stored value the default true makes this false, so a fresh install reports nothing.
     */
    public boolean isNotFirstIn() {
        return !Preferences.getBoolean(Preferences.getDefaultPreferences(), "IsFirstIn", true);
    }

    public abstract void initData2(Bundle bundle);

    public abstract void initViews();

    /**
     * The isFinishing check keeps repeated finish calls from reaching super again once the
     * activity is already closing.
     */
    public void finish() {
        logCurrentMethod();
        if (!isFinishing()) {
            super.finish();
        }
    }

    /**
     * An intent without "export_push_id" gives the default 0, so only a positive id is reported;
     * any exception is printed rather than thrown so a bad extra cannot break onCreate or
     * onNewIntent.
     */
    private void handleExportPush(Intent intent) {
        try {
            long exportId = intent.getLongExtra("export_push_id", 0);
            if (exportId > 0) {
                ActivityTracker.reportExportPush(HwFansApplication.getContext(), exportId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void logCurrentMethod() {
        if (needLogCurrentMethod()) {
            Logger2.MethodLogger.logCurrentMethod();
        }
    }

    /**
     * Subclasses can override this to return false and silence every logCurrentMethod call in this
     * class.
     */
    public boolean needLogCurrentMethod() {
        return true;
    }

    public void loginAccount(Activity activity) {
        // The task gets this activity and, through its callback, the activity passed in, which may
        // differ from this one.
        LoginTask loginTask = new LoginTask(this);
        loginTask.setCallback(new LoginCallback(this, activity));
        loginTask.execute(new String[0]);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        logCurrentMethod();
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login result is handled here; other codes only go to super.
        if (requestCode == LoginNavigator.REQUEST_CODE_LOGIN) {
            LoginHelper.handleLoginResult();
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        logCurrentMethod();
        // Started without an intent: create with a temporary empty one, then close right away
        if (getIntent() == null) {
            setIntent(new Intent());
            super.onCreate(savedInstanceState);
            setIntent(null);
            if (isNotFirstIn()) {
                Statistics.init(this);
            }
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        if (isNotFirstIn()) {
            Statistics.init(this);
        }
        // Runs after super and Statistics init so views built in initViews can rely on data set up
        // in initData2.
        initData2(savedInstanceState);
        initViews();
        handleExportPush(getIntent());
    }

    public void onDestroy() {
        logCurrentMethod();
        super.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        logCurrentMethod();
        super.onNewIntent(intent);
        // A launch that reuses this activity still reports its export push id, just as a fresh
        // onCreate does.
        handleExportPush(intent);
    }

    public void onPause() {
        logCurrentMethod();
        super.onPause();
        // Cleared before reporting so a repeated pause cannot report twice.
        if (mPageTracked) {
            mPageTracked = false;
            Statistics.onPause(this);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        logCurrentMethod();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        logCurrentMethod();
        super.onRestart();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        logCurrentMethod();
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        logCurrentMethod();
        super.onResume();
        if (isNotFirstIn()) {
            mPageTracked = true;
            Statistics.onResume(this);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        logCurrentMethod();
        super.onSaveInstanceState(outState);
    }

    public void onStart() {
        logCurrentMethod();
        super.onStart();
    }

    public void onStop() {
        logCurrentMethod();
        super.onStop();
    }

    public void recreate() {
        logCurrentMethod();
        super.recreate();
    }

    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        logCurrentMethod();
        super.onCreate(savedInstanceState, persistentState);
    }
}
