/*
 * Broadcast receiver for account-service events: profile edits, cloud-service opening, logout
 * preparation, logout failure and account removal. Most branches clear the cached local account
 * data and the recommended uid. Logout-related branches also send an empty push token to the
 * server and post a login-state-changed event on the default EventBus. The removal branch first
 * runs an async login check, and clears only when that check does not return "1" and the removed
 * user id matches the local one. Exceptions thrown inside the try block are caught and discarded.
 */
package com.dorbebex.club.module.mine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbebex.android.hms.agent.PushAgent;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.utils.FansCloudAccountUtils;
import com.dorbebex.club.utils.HasLoginAccountUtils;
import com.dorbebex.club.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class CloudAccountReceiver extends BroadcastReceiver {
    /**
     * Holds the last async login-check result; the removal branch treats "1" as still logged in.
     */
    String islogin = "0";
    /**
     * Replaced by a new task on each account-removal broadcast.
     */
    HasLoginAccountUtils haslogin;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
            if (intent == null || context == null) {
                LogUtil.e("--------->>>CloudAccountReceiver:NULL intent or context");
                return;
            }
            String action = intent.getAction();
            LogUtil.e("CloudAccountReceiver action:" + action);
            if ("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE".equals(action)) {
                boolean isHeadPicChange = intent.getBooleanExtra("headPicChange", false);
                boolean isNickNameChange = intent.getBooleanExtra("nickNameChange", false);
                // Either change clears the profile cache. The login flag is saved after
                // clearLocalData, so it ends as "true" whatever the clear resets.
                if (isNickNameChange || isHeadPicChange) {
                    FansCloudAccountUtils.getInstance().clearLocalData();
                    FansCommon.clearRecomUid();
                    FansCloudAccountUtils.getInstance().saveisLogin("true");
                    LogUtil.v("MineAndHisCenterBean +  isNickNameChange = " + isNickNameChange);
                }
            } else if ("com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE".equals(action)) {
                // The state is only logged; it defaults to 0 when the extra is missing.
                int openCloudState = intent.getIntExtra("openCloud", 0);
                LogUtil.v("receive open cloud broadcast, state :" + openCloudState);
            } else if ("com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT".equals(action)) {
                // The empty token is sent before local data is cleared and before the event below
                // is posted.
                PushAgent.sendTokenToServer("");
                String userId = intent.getStringExtra("userId");
                FansCloudAccountUtils.getInstance().clearLocalData();
                FansCommon.clearRecomUid();
                LogUtil.v("receive prepare logout broadcast, userId :" + userId);
                // logout event
                EventBus.getDefault().post(new Event<String>(CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED));

            } else if ("com.huawei.hwid.ACTION_LOGOUT_FAIL".equals(action)) {
                PushAgent.sendTokenToServer("");
                String userId = intent.getStringExtra("userId");
                LogUtil.e("receive logout fail broadcast, userId :" + userId);
                // In this branch the event is posted before the local data is cleared, the reverse
                // of the prepare-logout order.
                EventBus.getDefault().post(new Event<String>(CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED));
                FansCloudAccountUtils.getInstance().clearLocalData();
                FansCommon.clearRecomUid();
            } else if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(action)) {
                PushAgent.sendTokenToServer("");
                LogUtil.e("CloudAccountReceiver action:" + action);
                final String userId = intent.getStringExtra("userId");
                LogUtil.v("receive account removed broadcast, userId :" + userId);
                LogUtil.v("local account userId :" + FansCloudAccountUtils.getInstance().getUserID());
                // Removal is confirmed asynchronously; nothing is cleared until requestResult
                // runs.
                haslogin = new HasLoginAccountUtils(context);
                haslogin.execute();
                haslogin.setOnAsyncTaskListener(new HasLoginAccountUtils.OnAsyncTaskListener() {
                    @Override
                    public void requestResult(String resultresponse) {
                        islogin = resultresponse;
                        // Data is kept when the check returns "1", the broadcast has no userId, or
                        // the ids differ ignoring case; e.g. removed "ABC" against local "abc"
                        // goes on to clear unless the check returned "1".
                        if (islogin.equals("1") || userId == null || !(userId.equalsIgnoreCase(FansCloudAccountUtils.getInstance().getUserID()))) {
                            LogUtil.e("receive account removed broadcast, can not clearLocalData");

                        } else {
                            FansCloudAccountUtils.getInstance().clearLocalData();
                            FansCommon.clearRecomUid();
                            EventBus.getDefault().post(new Event<String>(CommonEvent.EventCode.CODE_LOGINSTATE_CHANGED));
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

}
