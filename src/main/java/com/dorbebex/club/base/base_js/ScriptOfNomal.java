/*
 * Gives JavaScript, under the name FansLive, a way to open a user's page and to ask for a login.
 * startHisCenter runs directly on the calling thread, while login posts its work to the WebView.
 * After a login that ConfigUtils.isLogin confirms, cookies are synced for the current page and the
 * page is reloaded; no listener is notified at any step.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigUtils;
import unnamed.LoginCallbackDefaults;
import unnamed.LoginHelper;
import unnamed.LoginNavigator;
import unnamed.LoginRequester;
import unnamed.StateListener;
import unnamed.UrlUtils;
import unnamed.UserSession;
import unnamed.WebLogger;

/**
 * JS交互的总类
 */
public class ScriptOfNomal implements INoProguard {
    public static final String JS_NAME = "FansLive";
    private Activity mContext;
    private WebView mWebView;

    public ScriptOfNomal(Activity mContext, WebView webView) {
        this.mContext = mContext;
        this.mWebView = webView;
    }

    /**
     * 打开用户动态页面
     */
    @JavascriptInterface
    public void startHisCenter(String jsonStr) {
        // If the JSON fails to parse, json stays null and the method returns without opening
        // anything.
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
        }
        if (json == null)
            return;
        // The uid is read as a string and converted to an Integer, so {"uid":"123"} opens the page
        // for 123.
        String Uid = json.optString("uid");
        HisCenterActivity.openMedalPage(mContext, Integer.valueOf(Uid));
    }

    /**
     * Starts the login flow. On success, and only when ConfigUtils.isLogin is true, cookies are
     * synced for the current URL and a reload is posted. A failure changes nothing.
     */
    private void toLogin() {
        LoginNavigator.login(new LoginRequester() {
            @Override
            public void onSuccess() {
                if (ConfigUtils.isLogin()) {
                    WebLogger.syncCookies(mWebView.getUrl());
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.reload();
                        }
                    });

                }
            }

            @Override
            public void onLoginFailure(int error) {

            }
        });
    }

    @JavascriptInterface
    public void login() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The URL is read inside the posted task, on the WebView's thread, and the login
                // goes ahead only if UrlUtils.canLogin accepts it.
                String url = mWebView.getUrl();
                if (!UrlUtils.canLogin(url)) {
                    return;
                }
                if (LoginHelper.isAccountAvailable()){
                    ConfigUtils.checkLogin(mContext, true, new StateListener() {

                        @Override
                        public void onVisibilityChanged(boolean userInfoConfirmed) {
                            if (ConfigUtils.isLogin()) {
                                WebLogger.syncCookies(mWebView.getUrl());
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.reload();
                                    }
                                });

                            }
                        }

                        @Override
                        public void onComplete() {
                            // Completion is handed to LoginCallbackDefaults.onComplete rather than
                            // left empty.
                            LoginCallbackDefaults.onComplete(this);
                        }
                        @Override
                        public void onStart() {
                            // When the check starts, it opens the login flow itself.
                            toLogin();
                        }

                        @Override
                        public void onPause() {
                            LoginCallbackDefaults.onPause(this);
                        }
                    });
                }
                else
                {
                    toLogin();
                }
            }
        });

    }
}
