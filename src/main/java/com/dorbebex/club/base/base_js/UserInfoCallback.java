/*
 * Completes the login flow when LoginResultCallback had a token but no profile. A fetched profile
 * is stored on the ScriptToSelfServer reached through the callback's LoginRunnable, inited is set,
 * and the page reloads if the runnable asked for it. A null profile leaves the server unchanged.
 */
package com.dorbebex.club.base.base_js;

import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import unnamed.ConfigUtils;

public class UserInfoCallback implements ConfigUtils.UserFetchCallback {
    public final LoginResultCallback resultCallback;

    public UserInfoCallback(LoginResultCallback loginResultCallback) {
        this.resultCallback = loginResultCallback;
    }

    @Override
    public void onUserFetched(MineAndHisCenterBean mineAndHisCenterBean) {
        if (mineAndHisCenterBean != null) {
            // Setting inited also stops later setUrl calls from taking a new snapshot over this
            // profile.
            resultCallback.runnable.server.inited = true;
            resultCallback.runnable.server.mUserInfo = mineAndHisCenterBean;
            if (resultCallback.runnable.reloadPage) {
                resultCallback.runnable.server.webView.reload();
            }
        }
    }

    @Override
    public void onUserFetchError(int code, String message) {

    }
}
