/*
 * Starts the login flow for ScriptToSelfServer on the WebView's thread, carrying the server and
 * the reload flag that both callbacks read. A logged-in user goes through an account check,
 * otherwise a fresh login is requested, and LoginResultCallback receives the result on both paths.
 */
package com.dorbebex.club.base.base_js;

import unnamed.ConfigUtils;

public class LoginRunnable implements Runnable {
    public final ScriptToSelfServer server;
    public final boolean reloadPage;

    public LoginRunnable(ScriptToSelfServer server, boolean reloadPage) {
        this.server = server;
        this.reloadPage = reloadPage;
    }

    @Override
    public void run() {
        LoginResultCallback loginCallback = new LoginResultCallback(this);
        // The same result callback is shared, so both branches end in the same token and profile
        // handling.
        if (ConfigUtils.isLoggedIn()) {
            ConfigUtils.launchLogin(server.activity, true, new AccountCheckCallback(this, loginCallback));
        } else {
            ConfigUtils.requestLogin(server.activity, loginCallback);
        }
    }
}
