/*
 * Exposes methods to JavaScript under JS_NAME, so pages can change the host activity's title,
 * toggle auto-title and auto-refresh behaviour, and ask for a login. JavaScript calls arrive off
 * the UI thread, so each method posts its work to the WebView, and the current URL is read and
 * views are touched there. Titles are applied only for pages that UrlUtils.isTrusted accepts, and
 * logins start only for pages that UrlUtils.canLogin accepts. Toggles go to the optional
 * OnScriptActionListener as integer codes and are dropped while none is set. A completed login
 * syncs cookies for the current page and reloads it.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.bean.INoProguard;

import unnamed.ConfigUtils;
import unnamed.LoginCallbackDefaults;
import unnamed.LoginHelper;
import unnamed.LoginNavigator;
import unnamed.LoginRequester;
import unnamed.OnScriptActionListener;
import unnamed.StateListener;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.WebLogger;

/**
 *  JS交互的总人口
 */

public class ScriptForSelf implements INoProguard {

    public static final String JS_NAME = "ScriptForSelf";
    private Activity activity;
    private WebView webView;

    /**
     * Receives the integer action codes. It is set through setOnScriptActionListener, which
     * returns this so the calls can be chained.
     */
    private OnScriptActionListener onScriptActionListener;

    public ScriptForSelf(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * This overload takes the page URL and passes it along with code 8209 when disableScroll is
     * true and 8210 otherwise. The one-argument overload below sends the same codes with a null
     * URL.
     */
    @JavascriptInterface
    public void setAutoRefresh(boolean disableScroll, String webUrl) {
        if (activity == null) {
            return;
        }


        webView.post(new Runnable() {
            @Override
            public void run() {
                // The listener is checked inside the posted task, so one set after the JavaScript
                // call but before the task runs still receives the code.
                if (onScriptActionListener == null) {
                    return;
                }
                if (disableScroll) {
                    onScriptActionListener.onAction(8209, webUrl);
                } else {
                    onScriptActionListener.onAction(8210, webUrl);
                }
            }
        });
    }

    /**
     * Sends 8193 when autoTitle is true and 8194 otherwise, with no payload.
     */
    @JavascriptInterface
    public void setAutoTitle(boolean autoTitle) {
        if (activity == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (onScriptActionListener == null) {
                    return;
                }
                if (autoTitle) {
                    onScriptActionListener.onAction(
                            8193,
                            null);
                } else {
                    onScriptActionListener.onAction(
                            8194,
                            null);
                }
            }
        });

    }

    @JavascriptInterface
    public void setTitle(final String title) {
        if (activity == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // getUrl is read inside the task because WebView methods must run on the WebView's
                // own thread. The trust check therefore applies to whatever page is showing when
                // the task runs.
                String url = webView.getUrl();
                if (!UrlUtils.isTrusted(url)) {
                    return;
                }
                activity.setTitle(title);
            }
        });

    }

    @JavascriptInterface
    public void setAutoRefresh(boolean disableScroll) {
        if (activity == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (onScriptActionListener == null) {
                    return;
                }
                if (disableScroll) {
                    onScriptActionListener.onAction(
                            8209,
                            null);
                } else {
                    onScriptActionListener.onAction(
                            8210,
                            null);
                }
            }
        });
    }

    /**
     * Does nothing unless the page being shown passes UrlUtils.canLogin. With an account
     * available, it goes through ConfigUtils.checkLogin, whose onStart callback opens the login
     * flow; otherwise the login flow opens straight away.
     */
    @JavascriptInterface
    public void login() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                String url = webView.getUrl();
                if (!UrlUtils.canLogin(url)) {
                    return;
                }
                if (LoginHelper.isAccountAvailable()) {
                    ConfigUtils.checkLogin(activity, true, new StateListener() {

                        @Override
                        public void onVisibilityChanged(boolean userInfoConfirmed) {
                            // Only a confirmed login leads to the cookie sync and the reload.
                            if (ConfigUtils.isLogin()) {
                                // The cookie sync finishes before the reload is posted, so it is
                                // done by the time the page loads again.
                                WebLogger.syncCookies(webView.getUrl());
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.reload();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onStart() {
                            toLogin();
                        }

                        @Override
                        public void onPause() {
                            LoginCallbackDefaults.onPause(this);
                        }
                    });
                } else {
                    ScriptForSelf.this.toLogin();
                }
            }
        });

    }

    /**
     * Sends code 4096 to the listener, if one is set, before starting the login. On success, and
     * only when ConfigUtils.isLogin confirms it, cookies are synced and a reload is posted. A
     * failure leaves the page as it is.
     */
    private void toLogin() {
        if (onScriptActionListener != null) {
            onScriptActionListener.onAction(4096, null);
        }
        LoginNavigator.login(new LoginRequester() {
            @Override
            public void onSuccess() {
                if (ConfigUtils.isLogin()) {
                    WebLogger.syncCookies(webView.getUrl());
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.reload();
                        }
                    });

                }
            }

            @Override
            public void onLoginFailure(int error) {

            }
        });
    }

    public ScriptForSelf setOnScriptActionListener(OnScriptActionListener onScriptActionListener) {
        this.onScriptActionListener = onScriptActionListener;
        return this;
    }
}
