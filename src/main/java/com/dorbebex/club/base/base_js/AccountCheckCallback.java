/*
 * Reacts to the login state events that LoginRunnable asks ConfigUtils.launchLogin to report when
 * a user is already logged in. A valid state reloads the stored login bean into the shared
 * ScriptToSelfServer and, if the page asked for it, reloads the WebView. An invalid state or a
 * start event hands off to ConfigUtils with the LoginResultCallback, so the token arrives there.
 */
package com.dorbebex.club.base.base_js;

import unnamed.ConfigUtils;
import unnamed.LoginCallbackDefaults;
import unnamed.LoginPrefs;
import unnamed.StateListener;
import unnamed.UserInfoLoader;

public class AccountCheckCallback implements StateListener {
    public final LoginRunnable runnable;
    public final UserInfoLoader userInfoLoader;

    public AccountCheckCallback(LoginRunnable loginRunnable, UserInfoLoader userInfoLoader) {
        this.runnable = loginRunnable;
        this.userInfoLoader = userInfoLoader;
    }

    @Override
    public void onVisibilityChanged(boolean valid) {
        if (valid) {
            // Refresh the server's cached profile from stored prefs so it matches the confirmed
            // login.
            runnable.server.mUserInfo = LoginPrefs.loadLoginBean();
            if (runnable.reloadPage) {
                runnable.server.webView.reload();
                return;
            }
            return;
        }
        // Not valid: have ConfigUtils check the account version; the outcome goes to the loader,
        // not to this class.
        ConfigUtils.checkAccountVersion(runnable.server.activity, true, userInfoLoader);
    }

    @Override
    public void onPrepare() {
        // default behaviour of the listener
        LoginCallbackDefaults.onPrepare(this);
    }

    @Override
    public void onStart() {
        // On start a fresh login is requested, with the same loader receiving the token and
        // profile.
        ConfigUtils.requestLogin(runnable.server.activity, userInfoLoader);
    }

    @Override
    public void onFinish() {
        // default behaviour of the listener
        LoginCallbackDefaults.onFinish(this);
    }
}
