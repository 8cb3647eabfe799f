/*
 * Receives login-result broadcasts and passes each one to a single LoginCallback, choosing the
 * handler from the integer "notifyType" extra. The first broadcast an instance receives also
 * registers a cross-process receiver. The three login handlers share one sequence: rebuild a
 * HonorAccount from the extras, fill in a missing account name, save it to AccountStore, read the
 * account list back, and report that list. The other types report an error, parsed account info,
 * or a boolean extra result.
 */
package com.hihonor.cloudservice.common.apkimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.honorid.core.data.HonorAccount;
import com.dorbebex.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

import unnamed.AccountInfo;
import unnamed.AccountInfoParser;
import unnamed.AccountManagerUtils;
import unnamed.AccountStore;
import unnamed.ExtendedLoginCallback;
import unnamed.LogUtil;
import unnamed.LoginCallback;
import unnamed.SystemUtils;

public class DummyBroadcastReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "DummyBroadcastReceiver";

    private static final String CROSS_PROCESS_CALL_RECEIVER = "CrossProcessCallReceiver";

    private static Object lock = new Object();

    /**
     * the context of current application.
     */
    private Context context = null;

    /**
     * the callback to write login result.
     */
    private LoginCallback callback = null;

    /**
     * is CrossProcessCallReceiver registered or not.
     */
    private boolean registered = false;

    /**
     * constructor.
     *
     * @param context context
     * @param callback callback
     */
    public DummyBroadcastReceiver(Context context, LoginCallback callback) {
        // This stored context, not the one passed to onReceiveMsg, is used for registration,
        // saving and account lookups.
        this.context = context;
        this.callback = callback;
    }

    private void handleError(LoginCallback listener, Bundle bundle) {
        // A missing errorCode becomes -1 and a missing errorMsg becomes "", so onError always gets
        // an ErrorStatus.
        int errorCode = bundle.getInt("errorCode", -1);
        String errorMsg = bundle.getString("errorMsg", "");
        listener.onError(new ErrorStatus(errorCode, errorMsg));
    }

    private static void fillAccountName(HonorAccount account, Context context) {
        String accountName = account.x0();
        // An empty name or the text "null" in any case counts as missing; the local account name
        // at index 0 replaces it, or "" if that lookup returns null, so the name is never left
        // null.
        if (TextUtils.isEmpty(accountName) || "null".equalsIgnoreCase(accountName)) {
            String localLoginName = SystemUtils.getLocalAccountName(context, 0);
            account.t0(null == localLoginName ? "" : localLoginName);
        }
    }

    private void handleLogin(LoginCallback listener, Bundle bundle) {
        HonorAccount account = new HonorAccount().readFromBundle(bundle);
        fillAccountName(account, context);
        // The account is saved before the list is read, and the callback receives that list rather
        // than the parsed account.
        AccountStore.getInstance(context).saveAccount(account);
        AccountInfo[] accountInfos = AccountManagerUtils.getAccountInfos(context);
        LogUtil.info(TAG, "loginResult", true);
        listener.onLoginSuccess(accountInfos);
    }

    private void handleLoginWithAccount(LoginCallback listener, Bundle bundle) {
        HonorAccount account = new HonorAccount().readFromBundle(bundle);
        fillAccountName(account, context);
        AccountStore.getInstance(context).saveAccount(account);
        AccountInfo[] accountInfos = AccountManagerUtils.getAccountInfos(context);
        String accountName = "";
        // When m() is empty, findAccountInfo is searched with "".
        if (!TextUtils.isEmpty(account.m())) {
            accountName = account.m();
        }
        LogUtil.info(TAG, "loginResult", true);
        listener.onLoginWithAccount(accountInfos,
                AccountManagerUtils.findAccountInfo(accountInfos, accountName));
    }

    /**
     * Same steps as handleLoginWithAccount, but the result goes to onLoginWithSession.
     */
    private void handleLoginWithSession(LoginCallback listener, Bundle bundle) {
        HonorAccount account = new HonorAccount().readFromBundle(bundle);
        fillAccountName(account, context);
        AccountStore.getInstance(context).saveAccount(account);
        AccountInfo[] accountInfos = AccountManagerUtils.getAccountInfos(context);
        String accountName = "";
        if (!TextUtils.isEmpty(account.m())) {
            accountName = account.m();
        }
        LogUtil.info(TAG, "loginResult", true);
        listener.onLoginWithSession(accountInfos,
                AccountManagerUtils.findAccountInfo(accountInfos, accountName));
    }

    private void handleExtraResult(LoginCallback listener, Bundle bundle) {
        // A listener that is only a LoginCallback receives nothing for this type.
        if (listener instanceof ExtendedLoginCallback) {
            ExtendedLoginCallback onecloudLogin = (ExtendedLoginCallback) listener;
            onecloudLogin.onExtraResult(bundle);
        }
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        LogUtil.debug(TAG, "onReceiveMsg", true);

        // The lock is static, so registration checks are serialized across all instances. Only the
        // first broadcast registers; every broadcast is then dispatched.
        synchronized (lock) {
            if (!registered) {
                try {
                    Bundle params = new Bundle();
                    params.putBoolean(CROSS_PROCESS_CALL_RECEIVER, true);
                    AccountManagerUtils.registerCrossProcessReceiver(this.context,
                            params);
                } catch (IllegalArgumentException e) {
                    LogUtil.error(TAG, "IllegalArgumentException", true);
                }
                // Set even when registration throws IllegalArgumentException, so each instance
                // tries registration only once.
                registered = true;
            }
        }

        // Registration above still runs when there is no callback; only dispatch is skipped.
        if (null == callback) {
            return;
        }

        Bundle returnData = intent.getExtras();

        // For example, notifyType 3 goes to handleLogin, and a missing key reads as -1 and falls
        // to default, which ignores the broadcast.
        switch (returnData.getInt("notifyType", -1)) {
            case 1:
                handleLoginWithAccount(callback, returnData);
                break;
            case 2:
                handleLoginWithSession(callback, returnData);
                break;
            case 3:
                handleLogin(callback, returnData);
                break;
            case 4:
                handleError(callback, returnData);
                break;
            case 5:
                // The account info is parsed from the whole intent, and this happens even when the
                // callback cannot receive it.
                AccountInfo accountInfo = AccountInfoParser.parseAccountInfo(this.context, intent);
                if (callback instanceof ExtendedLoginCallback) {
                    ExtendedLoginCallback onecloudLogin = (ExtendedLoginCallback) callback;
                    onecloudLogin.onAccountInfo(accountInfo);
                }
                break;
            case 6:
                // The intent's "result" boolean, false if absent, is copied into the extras bundle
                // so onExtraResult sees it there.
                boolean extraResult = intent.getBooleanExtra("result", false);
                returnData.putBoolean("result", extraResult);
                handleExtraResult(callback, returnData);
                break;
            default:
                break;
        }

    }
}
