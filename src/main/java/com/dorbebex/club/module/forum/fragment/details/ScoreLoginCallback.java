/*
 * Follows the login prompt that ScoreSubmitCallback opens for result 2. A successful login calls
 * showScoreSubmit again with the same pid, and cancelling shows the server message from the failed
 * response. onComplete and onPause are forwarded to LoginCallbackDefaults.
 */
package com.dorbebex.club.module.forum.fragment.details;

import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;
import unnamed.ToastUtils;

public class ScoreLoginCallback implements StateListener {
    public final ScoreSubmitCallback callback;
    public final String message;

    public ScoreLoginCallback(ScoreSubmitCallback scoreSubmitCallback, String str) {
        this.callback = scoreSubmitCallback;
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
        // A failed login shows nothing and does not retry.
        if (z) {
            ScoreSubmitCallback scoreSubmitCallback = this.callback;
            scoreSubmitCallback.fragment.showScoreSubmit(scoreSubmitCallback.pid);
        }
    }
}
