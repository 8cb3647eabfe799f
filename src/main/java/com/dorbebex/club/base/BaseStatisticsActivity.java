/*
 * Wraps the fragment activity lifecycle so each callback logs a timed line and page sessions reach
 * Statistics. Statistics only runs once the stored "IsFirstIn" flag is false. onCreate initialises
 * it, onResume opens a session and sets mPageTracked, and onPause closes it only when that flag is
 * set, so each pause report pairs with an earlier resume report. An activity started without an
 * intent is created and then finished at once.
 */
package com.dorbebex.club.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.Logger2;
import unnamed.Nullable;
import unnamed.Preferences;
import unnamed.Statistics;

public class BaseStatisticsActivity extends FragmentActivity {

    /**
     * Shared by every lifecycle log line below, so their timings are measured by one logger per
     * activity instance.
     */
    public Logger2.TimeLogger mTimeLog = new Logger2.TimeLogger(true);
    /**
     * Set only when onResume reported to Statistics, so onPause never reports a session that was
     * never opened.
     */
    public boolean mPageTracked = false;

    /**
     * The preference defaults to true, so when no value is stored this returns false and every
     * Statistics call in this class is skipped.
     */
    public boolean isNotFirstIn() {
        return !Preferences.getBoolean(Preferences.getDefaultPreferences(), "IsFirstIn", true);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        mTimeLog.logTime("---------->" + getClass() + "---------->oncreate");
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
    }

    public void onDestroy() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onDestroy");
        super.onDestroy();
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
    }

    public void onPause() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onPause");
        super.onPause();
        // Cleared before reporting so a second onPause without a resume in between reports
        // nothing.
        if (mPageTracked) {
            mPageTracked = false;
            Statistics.onPause(this);
        }
    }

    public void onRestart() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onRestart");
        super.onRestart();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mTimeLog.logTime("---------->" + getClass() + "---------->onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void onResume() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onResume");
        super.onResume();
        // The flag is read on every resume, so tracking begins on the first resume after
        // "IsFirstIn" turns false, with no restart needed.
        if (isNotFirstIn()) {
            mPageTracked = true;
            Statistics.onResume(this);
        }
    }

    public void onStart() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onStart");
        super.onStart();
    }

    public void onStop() {
        mTimeLog.logTime("---------->" + getClass() + "---------->onStop");
        super.onStop();
    }

    public void recreate() {
        mTimeLog.logTime("---------->" + getClass() + "---------->recreate");
        super.recreate();
    }

    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        mTimeLog.logTime("---------->" + getClass() + "---------->onCreate( Bundle savedInstanceState,  PersistableBundle persistentState)");
        super.onCreate(savedInstanceState, persistentState);
    }
}
