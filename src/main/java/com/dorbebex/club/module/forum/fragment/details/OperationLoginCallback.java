/*
 * Follows the login prompt that OperationCallback raises for result 2. A successful login repeats
 * submitPoll with the original view and message, and cancelling shows the server message kept from
 * the failed response. onComplete and onPause are forwarded to LoginCallbackDefaults.
 */
package com.dorbebex.club.module.forum.fragment.details;

import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;
import unnamed.ToastUtils;

public class OperationLoginCallback implements StateListener {
    public final OperationCallback callback;
    public final String message;

    public OperationLoginCallback(OperationCallback operationCallback, String str) {
        this.callback = operationCallback;
        this.message = str;
    }

    @Override
    public void onComplete() {
        LoginCallbackDefaults.onComplete(this);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(this.message);
    }

    @Override
    public void onPause() {
        LoginCallbackDefaults.onPause(this);
    }

    @Override
    public void onLoginResult(boolean z) {
        // A failed login shows nothing and sends nothing.
        if (z) {
            OperationCallback operationCallback = this.callback;
            operationCallback.fragment.submitPoll(operationCallback.view, operationCallback.msg);
        }
    }
}
