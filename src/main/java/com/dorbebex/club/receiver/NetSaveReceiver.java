/*
 * Decides whether to show the mobile-data saving dialog, reacting to an app-defined save-net
 * action and to connectivity changes. Each onReceive builds a fresh NetSwitch and hands the intent
 * to processNetSwitchIntent. That method first clears the enabled flag when on Wi-Fi, then
 * branches on the action. The dialog is shown only off Wi-Fi and only when it has not already been
 * shown, enabled or on screen. Connectivity changes also require the app to be in the foreground,
 * and fall back to network settings when showDialog returns false.
 */
package com.dorbebex.club.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.SaveNetDialogActivity;

import unnamed.CheckableDialog;
import unnamed.ExportBackHelper;
import unnamed.NetSwitch;
import unnamed.Logger2;
import unnamed.NetworkUtils;

public class NetSaveReceiver extends BroadcastReceiver {
    public static CheckableDialog netHelper;
    /**
     * Reassigned on every onReceive; processNetSwitchIntent reads it first thing, so it must not
     * be called before onReceive has set it.
     */
    public NetSwitch netSwitch;
    public boolean saveNetShown=false;

    public final boolean processNetSwitchIntent(Context context, final Intent intent){
        Logger2.i(" processNetSwitchIntent "+intent.toString());
        // This only ever clears the flag once on Wi-Fi; setting it to true when it is
        // already enabled does nothing.
        if (netSwitch.isEnabled()) {
            if (!NetworkUtils.isWifi(context)) {
                netSwitch.setEnabled(true);
            } else {
                netSwitch.setEnabled(false);
            }
        }
        // Any action other than the two handled here returns false; onReceive discards the result.
        String action = intent.getAction();
        // App broadcast: the dialog is shown only off Wi-Fi (on mobile data) and not already shown, enabled or
        // on screen.
        if ("android.intent.action.fansavenet".equals(action)) {
            if(!NetworkUtils.isWifi(context)) {
                if (netSwitch.isDialogShown()) {
                    return true;
                } else if (netSwitch.isEnabled()) {
                    return true;
                } else if (netSwitch.isDialogShowing()) {
                    return true;
                } else {
                    netSwitch.showDialog();
                }
            }
            return true;
        }
        else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
            try {
                Bundle bundle = intent.getExtras();
                // Starts as true, so a broadcast with no extras skips the block below and the
                // method returns false.
                boolean  noConnectivity = true;
                if(bundle != null){
                    noConnectivity = bundle.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
                    Logger2.i(" processNetSwitchIntent  noConnectivity "+noConnectivity);
                    // A lost connection returns false at once, with no dialog and no change to the
                    // flag.
                    if (noConnectivity) {
                        return false;
                    }
                }
                if (!noConnectivity) {
                    if (!NetworkUtils.isWifi(context)) {
                        if (netSwitch.isEnabled()) {
                            netSwitch.setEnabled(true);
                        }
                        // Off Wi-Fi, the dialog is considered only while isAppInForeground reports
                        // tasks.
                        if (isAppInForeground(HwFansApplication.getInstance())) {
                            if (netSwitch.isDialogShown()) {
                                return true;
                            } else if (netSwitch.isEnabled()) {
                                return true;
                            } else if (netSwitch.isDialogShowing()) {
                                return true;
                            } else {
                                // If the dialog could not be shown, the system network settings
                                // are opened instead.
                                if (!netSwitch.showDialog()) {
                                    NetworkUtils.openNetworkSettings(context);
                                }
                            }
                        }
                    } else {
                        // On Wi-Fi the enabled flag is cleared, so a later switch to mobile data
                        // is not stopped by the isEnabled check and can reach the dialog.
                        if (netSwitch.isEnabled()) {
                            netSwitch.setEnabled(false);
                        }
                    }
                    return true;
                }
            }catch (Exception e){
                return false;
            }
            return false;
        }
        return false;
    }


    public static boolean isAppInForeground(HwFansApplication application) {
        // Foreground is judged only by the task count: any count above 0 counts as foreground.
        int count = ExportBackHelper.getTaskCount();
        return count > 0;
    }


    public final void startSaveNetDialogActivity(Context context) {
        Logger2.i(" startSaveNetDialogActivity ");
        Intent saveNetIntent = new Intent();
        saveNetIntent.setClass(context, SaveNetDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context given to a receiver is not an
        // Activity, and Android requires a new task to start an activity from such a context.
        saveNetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(saveNetIntent);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent returns before a NetSwitch is built.
        if (intent == null) {
            return;
        }
        netSwitch = new NetSwitch(HwFansApplication.getInstance());
        processNetSwitchIntent(context, intent);


    }
}
