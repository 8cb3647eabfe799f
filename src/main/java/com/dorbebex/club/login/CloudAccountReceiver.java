/*
 * Listens for an account broadcast that reports a head-picture or nickname change and, when either
 * flag is set, passes itself to ConfigUtils.onAccountInfoChanged. Any other action is ignored, and
 * exceptions thrown while handling are swallowed.
 */
package com.dorbebex.club.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ConfigUtils;
import unnamed.LoginStateTask;

/**
 * 帐号Receiver
 */
public class CloudAccountReceiver  extends BroadcastReceiver
{
    public String mStatus = "0";
    public LoginStateTask accountHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both arguments are needed below, so a null for either ends handling at once.
        if (intent == null || context == null) {
            return;
        }
        try {
            String action = intent.getAction();
            // A null action makes the string switch throw a NullPointerException, which the empty
            // catch block swallows.
            switch (action) {
                case "com.hihonor.id.ACTION_HEAD_PIC_CHANGE": // 修改头像广播的Action
                    boolean headChange = intent.getBooleanExtra("headPicChange", false);// 修改头像广播的判断标签
                    boolean nickChange = intent.getBooleanExtra("nickNameChange", false);// 修改昵称广播的判断标签
                    // Either flag on its own is enough to report the change.
                    if (nickChange || headChange) {
                        ConfigUtils.onAccountInfoChanged(this);
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception e){}

    }
}
