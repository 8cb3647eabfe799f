/*
 * Follows the login prompt that PraiseCallback opens for result 2. A successful login calls
 * onPraiseClick again for the same floor, so the praise request is sent anew. Cancelling shows the
 * kept server message, or the default praise failure text when that message is empty. onComplete
 * and onPause go to LoginCallbackDefaults.
 */
package com.dorbebex.club.module.forum.fragment.details;

import com.dorbebex.club.R;

import unnamed.LoginCallbackDefaults;
import unnamed.StateListener;
import unnamed.ToastUtils;
import unnamed.StringUtils;

public class PraiseLoginCallback implements StateListener {
    public final PraiseCallback callback;
    public final String message;

    public PraiseLoginCallback(PraiseCallback praiseCallback, String str) {
        this.callback = praiseCallback;
        this.message = str;
    }

    @Override
    public void onComplete() {
        LoginCallbackDefaults.onComplete(this);
    }

    @Override
    public void onCancel() {
        if (StringUtils.isEmpty(this.message)) {
            ToastUtils.showToast(R.string.msg_praise_fail);
        } else {
            ToastUtils.showToast(this.message);
        }
    }

    @Override
    public void onPause() {
        LoginCallbackDefaults.onPause(this);
    }

    @Override
    public void onLoginResult(boolean z) {
        // A failed login leaves the floor unchanged and shows nothing.
        if (z) {
            PraiseCallback praiseCallback = this.callback;
            praiseCallback.fragment.onPraiseClick(praiseCallback.floorInfo);
        }
    }
}
