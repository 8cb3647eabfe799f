/*
 * Follows the login prompt that TopCallback opens for result 2. A successful login calls
 * setTopState again with the originally requested state. Cancelling passes the stored result code
 * and message to ErrorHandler.checkError, the same handling TopCallback gives other failure codes.
 * onComplete and onPause go to LoginCallbackDefaults.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.bean.forum.BaseStateInfo;

import unnamed.ErrorHandler;
import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;

public class TopLoginCallback implements StateListener {
    public final TopCallback callback;
    public final BaseStateInfo stateInfo;

    public TopLoginCallback(TopCallback topCallback, BaseStateInfo baseStateInfo) {
        this.callback = topCallback;
        this.stateInfo = baseStateInfo;
    }

    @Override
    public void onComplete() {
        LoginCallbackDefaults.onComplete(this);
    }

    @Override
    public void onCancel() {
        ErrorHandler.checkError(this.stateInfo.getResult(), this.stateInfo.getResultmsg());
    }

    @Override
    public void onPause() {
        LoginCallbackDefaults.onPause(this);
    }

    @Override
    public void onLoginResult(boolean z) {
        // A failed login shows nothing and does not resend the request.
        if (z) {
            TopCallback topCallback = this.callback;
            topCallback.fragment.setTopState(topCallback.isTop);
        }
    }
}
