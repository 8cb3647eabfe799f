/*
 * Shows a dialog-style, untitled activity that asks how images should load on the current network
 * and stores the answer in NetSettings and AppPrefs. initData2 looks up the dialog views and
 * creates the NetSettings instance. initViews then attaches button handlers that use both. The
 * positive button turns data-saving on and clears both image flags. The negative button turns
 * automatic image mode on and sets the no-picture flag from the current network. Whenever the
 * activity is finishing, onDestroy marks the dialog as closed. The lifecycle overrides wrap each
 * super call with tracing-agent calls.
 */
package com.dorbebex.club;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.AppPrefs;
import unnamed.Logger2;
import unnamed.NetSettings;
import unnamed.NetworkUtils;
import unnamed.UserSession;

@NBSInstrumented
public class SaveNetDialogActivity extends BaseActivity {

    /**
     * Created in initData2; both button handlers write the no-reminder choice through it.
     */
    public NetSettings netSettings;
    public TextView titleView = null;
    public TextView positiveButton = null;
    public TextView negativeButton = null;
    public CheckBox noReminderCheck = null;
    /**
     * Holds the checkbox state last read by a button handler; it is not read back anywhere else in
     * this class.
     */
    public boolean noReminderChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // With no intent the activity still calls super.onCreate, as an activity must, and then
        // closes without setting up the window.
        if(getIntent() == null) {
            super.onCreate(savedInstanceState);
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Window features are requested before super.onCreate because Android rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog stays open on taps outside it, so it closes only through a button or Back.
        setFinishOnTouchOutside(false);
        // UserSession.applyWindowStyle is only called on Android Q (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        Logger2.logInfo("initViewEvent");

        // These handlers use positiveButton, negativeButton, noReminderCheck and netSettings, so
        // initData2 must have filled those fields before this runs.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The checkbox is read at click time, so the saved no-reminder value matches what
                // the user saw when answering.
                noReminderChecked = noReminderCheck.isChecked();
                netSettings.setNoReminder(noReminderChecked);
                netSettings.setSaveNetEnabled(true);
                // Accepting data-saving clears both the no-picture and automatic-picture flags.
                AppPrefs.getInstance().setBooleanPref("no_picture_module", false);
                AppPrefs.getInstance().setBooleanPref("picture_auto_module", false);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                noReminderChecked = noReminderCheck.isChecked();
                netSettings.setNoReminder(noReminderChecked);
                // Declining sets automatic picture mode, then chooses the no-picture flag by
                // network: on an available Wi-Fi network it is false; on mobile data or with no
                // network it is true.
                AppPrefs.getInstance().setBooleanPref("picture_auto_module", true);
                if (NetworkUtils.isNetworkAvailable(HwFansApplication.getInstance())
                        && NetworkUtils.isWifi(HwFansApplication.getInstance())) {
                    AppPrefs.getInstance().setBooleanPref("no_picture_module", false);
                } else {
                    AppPrefs.getInstance().setBooleanPref("no_picture_module", true);
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void onBackPressed() {
        Logger2.logInfo("onBackPressed");
        // finish is called before super.onBackPressed; isFinishing is therefore true in onDestroy,
        // so closing with Back is also recorded as dialog closed.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty so this dialog does not apply the base class's orientation setting.
     */
    @Override
    public void setPortrait() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_switch_net_dialog_custom;
    }

    @Override
    public void initData2() {
        titleView = (TextView) findViewCached(R.id.dialog_title);

        positiveButton = (TextView) findViewCached(R.id.positive_button);

        negativeButton = (TextView) findViewCached(R.id.negative_button);

        noReminderCheck = (CheckBox) findViewCached(R.id.fans_no_reminder);

        // Built from the application context rather than the activity, so it does not hold a
        // reference to this dialog.
        netSettings = new NetSettings(HwFansApplication.getInstance());
    }

    /**
     * Left empty so the base class's status bar setup is not applied to this dialog window.
     */
    @Override
    public void initStatusBar() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A destroy caused by a configuration change leaves isFinishing false, so in that case the
        // closed flag is not written.
        super.onDestroy();
        // Answered or closed with Back: a later screen may ask again.
        if (isFinishing()) {
            // A fresh NetSettings is created here, so this step does not rely on initData2 having
            // run.
            new NetSettings(HwFansApplication.getInstance()).setDialogClosed();
        }
    }

    public NBSTraceUnit _nbs_trace;
}
