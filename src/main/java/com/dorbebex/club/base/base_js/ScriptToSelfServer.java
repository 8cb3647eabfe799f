/*
 * Exposes login data and login actions to page JavaScript under JS_NAME. The host must call setUrl
 * with the page URL: getATLoginInfo and toLogin first check that URL through ExporterResolver, and
 * an unset URL is checked as null. toLogin posts a LoginRunnable to the WebView, whose callbacks
 * write mAccessToken, mUserInfo and inited back into this object and may reload the page. setTitle
 * acts only while the WebView shows a local URL.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ConfigUtils;
import unnamed.ExporterResolver;
import unnamed.JsonUtils;
import unnamed.LoginPrefs;
import unnamed.StringUtils;
import unnamed.UrlUtils;

@NBSInstrumented
public class ScriptToSelfServer implements INoProguard {
    public static final String JS_NAME = "honorClubToSelfServer";
    /**
     * These fields are package-private so the login callbacks in this package can update them.
     */
    Activity activity;
    String mAccessToken;
    MineAndHisCenterBean mUserInfo;
    WebView webView;
    boolean inited;
    private String mUrl;

    public ScriptToSelfServer(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Builds the JSON string handed to the page. With a non-empty token and a profile it holds
     * userid, nickname, avatarurl and at, otherwise it is "{}". A missing upid becomes "", so
     * userid is never null: upid null with token "t" gives userid "" and at "t".
     */
    private String createUserInfo(String accessToken, MineAndHisCenterBean mineAndHisCenterBean) {
        String userId;
        Map<String, Object> hashMap = new HashMap<>();
        if (!StringUtils.isEmpty(accessToken) && mineAndHisCenterBean != null) {
            String portraitUrl = mineAndHisCenterBean.getPortraitUrl();
            String upid = mineAndHisCenterBean.getUpid();
            String nickName = mineAndHisCenterBean.getNickName();
            if (TextUtils.isEmpty(upid)) {
                userId = "";
            } else {
                userId = upid;
            }
            hashMap.put("userid", userId);
            hashMap.put("nickname", nickName);
            hashMap.put("avatarurl", portraitUrl);
            hashMap.put("at", accessToken);
            JSONObject jsonObject = JsonUtils.toJsonObject(hashMap);
            if (jsonObject instanceof JSONObject) {
                return NBSJSONObjectInstrumentation.toString(jsonObject);
            }
            return jsonObject.toString();
        }
        return "{}";
    }

    @JavascriptInterface
    public String getATLoginInfo() {
        // A page outside the allowed set, a logged-out app or an empty token all get "{}".
        if (!ExporterResolver.isAllowedUrl(this.mUrl)) {
            return createUserInfo(null, null);
        }
        if (!ConfigUtils.isLoggedIn()) {
            return createUserInfo(null, null);
        }
        String accessToken = ConfigUtils.getAccessToken();
        if (!StringUtils.isEmpty(accessToken)) {
            // The profile is read from prefs rather than mUserInfo, so it reflects the stored
            // login even before any callback has run.
            return createUserInfo(accessToken, LoginPrefs.loadLoginBean());
        }
        return createUserInfo(null, null);
    }

    @JavascriptInterface
    public void goLogin() {
        // goLogin reloads the page once login succeeds; justLogin does the same login without the
        // reload.
        toLogin(true);
    }

    @JavascriptInterface
    public int getVersionInfo() {
        // Fixed constant reported to the page; ScriptToUpSetCards.getVersionInfo returns the same
        // value.
        return 10025010;
    }

    @JavascriptInterface
    public void justLogin() {
        toLogin(false);
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        if (this.activity == null) {
            return;
        }
        // Interface calls arrive off the UI thread, so the title change is posted to the WebView,
        // where getUrl may be called.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                if (!UrlUtils.isLocalUrl(ScriptToSelfServer.this.webView.getUrl())) {
                    return;
                }
                ScriptToSelfServer.this.activity.setTitle(title);
            }
        });
    }

    @JavascriptInterface
    public boolean isAppLogin() {
        return ConfigUtils.isLoggedIn();
    }

    /**
     * Records the page URL used by the allow checks. The first call with an allowed URL snapshots
     * the current token and, if it is non-empty, the stored profile. It then sets inited, so later
     * calls only update mUrl.
     */
    public void setUrl(String url) {
        this.mUrl = url;
        if (this.inited || !ExporterResolver.isAllowedUrl(url)) {
            return;
        }
        String accessToken = ConfigUtils.getAccessToken();
        this.mAccessToken = accessToken;
        if (!StringUtils.isEmpty(accessToken)) {
            this.mUserInfo = LoginPrefs.loadLoginBean();
        }
        this.inited = true;
    }

    public void toLogin(boolean reloadPage) {
        if (!ExporterResolver.isAllowedUrl(this.mUrl)) {
            return;
        }
        // Posted so the login calls run on the UI thread; the reload flag travels on to the
        // callbacks.
        this.webView.post(new LoginRunnable(this, reloadPage));
    }
}
