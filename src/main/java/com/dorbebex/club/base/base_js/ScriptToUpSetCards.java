/*
 * Exposes a hashed user identity, a login launcher and a share action to page JavaScript under
 * JS_NAME. The host sets the page URL with setUrl; getLoginInfo and goLogin act only when
 * ExporterResolver.isAllowedUrlCheck accepts it, while toShare does not check it. goLogin raises
 * the canGetLoginInfo flag, which the host can read through isCanGetLoginInfo and clear through
 * the setter. toShare wraps the page link in an applet path and sends it through
 * WxSdkUtil.sendToWx.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.forum.dialog.ShareDialog;
import com.dorbebex.club.module.mine.bean.MineAndHisCenterBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtils;
import unnamed.ExporterResolver;
import unnamed.JsonUtils;
import unnamed.LoginNavigator;
import unnamed.LoginPrefs;
import unnamed.UserSession;
import com.dorbebex.club.utils.WxSdkUtil;

@NBSInstrumented
public class ScriptToUpSetCards implements INoProguard {
    public static final String JS_NAME = "honorClubJsInterface";
    /**
     * Starts false; goLogin sets it to true, and otherwise only setCanGetLoginInfo changes it.
     */
    private boolean canGetLoginInfo = false;
    private Activity activity;
    private boolean inited;
    private String mUrl;
    private WebView webView;
    public boolean orientationPL;

    public ScriptToUpSetCards(Activity activity, WebView webView) {
        this(activity, webView, true);
    }

    /**
     * Returns JSON with uid and nickname, or "" when the URL is not allowed. The upid is never
     * sent raw: uid is its SHA-256 hex from CryptoUtils. uid stays "" when logged out, when no
     * profile is stored or when upid is empty. nickname starts as "" and takes the profile's
     * value, which may be null.
     */
    @JavascriptInterface
    public String getLoginInfo() {
        if (!ExporterResolver.isAllowedUrlCheck(this.mUrl)) {
            return "";
        }
        String uid = "";
        String nickName = uid;
        if (UserSession.isLoggedIn()) {
            MineAndHisCenterBean loadLoginBean = LoginPrefs.loadLoginBean();
            if (loadLoginBean != null) {
                String upid = loadLoginBean.getUpid();
                nickName = loadLoginBean.getNickName();
                if (!TextUtils.isEmpty(upid)) {
                    uid = CryptoUtils.sha256Hex(upid);
                }
            }
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("nickname", nickName);
        JSONObject jsonObject = JsonUtils.toJsonObject(hashMap);
        if (jsonObject instanceof JSONObject) {
            return NBSJSONObjectInstrumentation.toString(jsonObject);
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public int getVersionInfo() {
        // Fixed constant; ScriptToSelfServer.getVersionInfo returns the same value.
        return 10025010;
    }

    @JavascriptInterface
    public void goLogin() {
        if (!ExporterResolver.isAllowedUrlCheck(this.mUrl)) {
            return;
        }
        // The flag is set before the login screen opens and stays set until
        // setCanGetLoginInfo(false).
        setCanGetLoginInfo(true);
        LoginNavigator.navigateToLogin();
    }

    public boolean isCanGetLoginInfo() {
        return this.canGetLoginInfo;
    }

    public void setCanGetLoginInfo(boolean canGetLoginInfo) {
        this.canGetLoginInfo = canGetLoginInfo;
    }

    /**
     * Only stores the URL; unlike ScriptToSelfServer.setUrl it takes no snapshot of the login
     * state.
     */
    public void setUrl(String url) {
        this.mUrl = url;
    }

    @JavascriptInterface
    public void toShare(final String json) {
        // Posted so sharing runs on the UI thread; an absent or finishing activity, or bad JSON,
        // ends the request silently.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                if (ScriptToUpSetCards.this.activity == null || ScriptToUpSetCards.this.activity.isFinishing()) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                }
                if (jsonObject == null) {
                    return;
                }
                final String title = jsonObject.optString("title");
                final String linkUrl = jsonObject.optString("linkurl");
                final String thumbUrl = jsonObject.optString("thumburl");
                // Builds the applet path from the encoded link: linkurl "a/b?c=1" gives
                // "/pages/webview/index?url=a%2Fb%3Fc%3D1", and a missing linkurl leaves the url
                // value empty.
                final String appletPath = new StringBuffer().append("/pages/webview/index").append("?").append("url").append("=").append(Uri.encode(linkUrl)).toString();
                ShareDialog.AbstractTextShareContent abstractTextShareContent = new ShareDialog.AbstractTextShareContent() {
                    @Override
                    public String getCoverUrl() {
                        return new StringBuffer().append(appletPath).toString();
                    }

                    @Override
                    public String getTitleFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        return title;
                    }

                    @Override
                    public boolean isTextOnly() {
                        // Always text-only, and the body below is the title alone.
                        return true;
                    }

                    @Override
                    public String getShareTag() {
                        return null;
                    }

                    @Override
                    public void onShared() {
                    }

                    @Override
                    public String getLink() {
                        return linkUrl;
                    }

                    @Override
                    public String getSummaryFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        return thumbUrl;
                    }

                    @Override
                    public String getContentFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        return title;
                    }
                };
                // Sends directly without a dialog, passing the title twice as in
                // ScriptToShare.toShareWXApplet.
                WxSdkUtil.sendToWx(ScriptToUpSetCards.this.activity, Boolean.FALSE, title, linkUrl, thumbUrl, title, abstractTextShareContent);
            }
        });
    }

    /**
     * Stores the host activity and WebView; a null activity makes each share request drop out.
     */
    public ScriptToUpSetCards(Activity activity, WebView webView, boolean orientationPL) {
        this.activity = activity;
        this.webView = webView;
        this.orientationPL = orientationPL;
    }
}
