/*
 * Receives the outcome of a login request and writes it into the ScriptToSelfServer held by its
 * LoginRunnable. An unsupported account clears the stored token and shows a toast. With a live
 * activity it stores the token, then either uses the supplied profile or fetches one through
 * UserInfoCallback, which finishes the same update. When the page asked for it, the WebView is
 * reloaded once the profile is known.
 */
package com.dorbebex.club.base.base_js;

import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;

import unnamed.ToastUtils;
import unnamed.ConfigUtils;
import unnamed.UserInfoLoader;

public class LoginResultCallback implements UserInfoLoader {
    public final LoginRunnable runnable;

    public LoginResultCallback(LoginRunnable loginRunnable) {
        this.runnable = loginRunnable;
    }

    @Override
    public void onLoginResult(String accessToken, MineAndHisCenterBean mineAndHisCenterBean, boolean supported) {
        if (!supported) {
            // Shows a fixed message and drops any token, so the server holds no token for this
            // account.
            ToastUtils.show("\u8363\u8000\u5e10\u53f7\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5347\u7ea7\u8363\u8000\u5e10\u53f7\u7248\u672c");
            runnable.server.mAccessToken = null;
        } else if (runnable.server.activity.isDestroyed() || runnable.server.activity.isFinishing()) {
        } else {
            runnable.server.mAccessToken = accessToken;
            if (mineAndHisCenterBean != null) {
                // Marking the server as initialised makes later setUrl calls keep this profile
                // instead of taking a new snapshot.
                runnable.server.inited = true;
                runnable.server.mUserInfo = mineAndHisCenterBean;
                if (runnable.reloadPage) {
                    runnable.server.webView.reload();
                    return;
                }
                return;
            }
            // No profile came with the token, so fetch it; UserInfoCallback then sets inited and
            // reloads as above.
            ConfigUtils.fetchUserInfo(runnable.server.activity, new UserInfoCallback(this));
        }
    }

    @Override
    public void onLoginError(int code, String message) {

    }
}
