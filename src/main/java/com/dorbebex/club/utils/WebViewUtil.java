/*
 * Prepares and tears down WebViews: it copies the stored login cookie into the shared
 * CookieManager for self urls, applies a fixed set of WebSettings, and registers JavaScript
 * bridges on an activity's WebView. CookieUtil reads the cookie string through FansCommon, writes
 * it for the given url, and then calls syncCookies to persist it. CookieSettedCallback tells the
 * caller when the writes have been handed over; on Lollipop and later this happens only after the
 * last asynchronous write reports back. All state lives in CookieManager and the WebView instances
 * passed in, none in this class.
 */
package com.dorbebex.club.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorbebex.club.ConstantURL;
import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.base_js.JavaScriptMetod;
import com.dorbebex.club.base.base_js.ScriptOfLiveVideoFullScreen;
import com.dorbebex.club.base.base_js.ScriptToShare;

public class WebViewUtil {
    /**
     * Appended to the WebView user agent by initWebSettings, so requests from these WebViews carry
     * it in their User-Agent header.
     */
    public static final String HEAD_APP_AGENT_VALUE = "honorfansclub";

    /**
     * Called once setCookie has finished handing cookies to CookieManager, or right away when
     * nothing is written.
     */
    public interface CookieSettedCallback {
        void onSetted();
    }


    public static class CookieUtil {
        public static void setCookie(String url) {
            setCookie(HwFansApplication.getContext(), url, false, null);
        }

        public static void setCookie(String url, boolean clearOld, CookieSettedCallback callback) {
            setCookie(HwFansApplication.getContext(), url, clearOld, callback);
        }

        /**
         * Only urls that pass UrlUtils.isHonorSelfOrLocalUrl receive cookies, so the cookie read
         * for the server url is never written for other hosts. A url containing logout, when no
         * cookie is stored, also wipes the cookie preferences file.
         */
        private static void setCookie(final Context context, final String url, boolean clearOld, final CookieSettedCallback callback) {
            LogUtil.SubLogUtil.i("setCookiesOfWeb-------->getDataAndUpdate："+System.currentTimeMillis());

            // Cleared when the callback is handed to the asynchronous cookie setter instead
            boolean callbackFlag = callback != null;


            if(UrlUtils.isHonorSelfOrLocalUrl(url)){
                String cookieString = FansCommon.getLocalCookie(context, ConstantURL.getServerUrl());

                if(url.contains("logout") && StringUtil.isEmpty(cookieString)){
                    SharedPreferences preferences = HwFansApplication.getContext().getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    preferences.edit().clear().commit();
                }

                if (cookieString != null) {
                    // The stored string is split on ; and each pair is written separately with all
                    // spaces removed, including any inside a value. For example, a=1; b=2 is
                    // written as a=1 and b=2.
                    final String[] cookies = cookieString.split(";");
                    CookieSyncManager.createInstance(context);
                    final CookieManager cookieManager = CookieManager.getInstance();
                    // clearOld removes the cookies of every site, not only this url's, before the
                    // new ones are written.
                    if(clearOld){
                        cookieManager.removeAllCookie();
                    }
                    cookieManager.setAcceptCookie(true);
                    LogUtil.SubLogUtil.i("setCookiesOfWeb-------->cookieString：" + cookies.length);
                    int len = cookies.length;
                    for (int i = 0; i < len; i++) {
                        // On Lollipop and later each write takes a ValueCallback, and only the
                        // callback for the last pair (index len - 1) notifies the caller.
                        // callbackFlag is cleared so the final block does not notify a second
                        // time. Older platforms write synchronously.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            final int index = i;
                            cookieManager.setCookie(url, cookies[i].replace(" ", ""),new ValueCallback<Boolean>(){

                                @Override
                                public void onReceiveValue(Boolean value) {
                                    LogUtil.SubLogUtil.i("setCookiesOfWeb-------->onReceiveValue");
                                    if(len - 1 == index){
                                        if (callback != null) {
                                            callback.onSetted();
                                        }
                                    }
                                }

                            });
                            callbackFlag = false;
                        } else {
                            cookieManager.setCookie(url, cookies[i].replace(" ", ""));
                        }

                    }
                    long time = System.currentTimeMillis();
                    syncCookies(cookieManager);
                    LogUtil.SubLogUtil.i("setCookiesOfWeb-------->dtime："+(System.currentTimeMillis() - time));
                }
            }


            // callbackFlag is still true here when the url is not a self url, no cookie is stored,
            // or the platform is older than Lollipop, and in those paths the callback fires
            // synchronously.
            if (callbackFlag){
                if (callback != null) {
                    callback.onSetted();
                }
            }
        }
    }


    /**
     * On Lollipop and later, flush() writes cookies to storage; older platforms need
     * CookieSyncManager created before sync() can be called.
     */
    public static void syncCookies(CookieManager cookieManager) {
        if (cookieManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(HwFansApplication.getContext().getApplicationContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Removes all cookies for every site and keeps cookie acceptance on. Unlike setCookie, it does
     * not call syncCookies afterwards.
     */
    public static void clearCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
    }

    public static class WebUtil {
        @SuppressWarnings({"deprecation", "unused"})
        public static void releaseWeb(WebView mWeb) {
            if (mWeb != null) {
                mWeb.onPause();
                mWeb.loadUrl("about:blank");
                mWeb.setVisibility(View.GONE);
                if (mWeb.getSettings() != null) {
                    mWeb.getSettings().setSupportZoom(false);
                }
                mWeb.clearCache(false);
                mWeb.clearHistory();
                mWeb.clearFormData();
                ((ViewGroup) mWeb.getParent()).removeView(mWeb);
                mWeb.removeAllViews();
                mWeb.destroy();
            }
        }

        @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
        public static void initWebSettings(WebView webView) {
            if (webView == null) {
                return;
            }
            WebSettings webSettings = webView.getSettings();
            // Appends the app token and a fixed version code to the current user agent. Calling
            // this twice on the same WebView appends them twice.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + ";" + HEAD_APP_AGENT_VALUE + ";versionCode=10000010");
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDisplayZoomControls(false);
            // File and content access are off while JavaScript and DOM storage are on, so loaded
            // pages can run scripts but cannot open local files through the WebView.
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setGeolocationEnabled(false);
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http subresources, depending on
                // the platform's rules.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static class JavaScriptUtil {

        /**
         * Both setup methods run initWebJaveScript first. This live variant adds the share bridge
         * built with modify plus two live-video bridges, exposed to page scripts as window objects
         * named ScriptToShare, LiveVideoFullScreen and FansLive.
         */
        public static void setFansLiveVideoJaveScript(BaseActivity baseActivity, WebView webView, boolean modify) {
            if (baseActivity == null) {
                return;
            }

            if (webView == null) {
                return;
            }

            initWebJaveScript(baseActivity, webView);
            webView.addJavascriptInterface(new ScriptToShare(baseActivity, webView, modify), "ScriptToShare");
            webView.addJavascriptInterface(new ScriptOfLiveVideoFullScreen(baseActivity, webView), "LiveVideoFullScreen");
            webView.addJavascriptInterface(new JavaScriptMetod(baseActivity, webView), "FansLive");
        }
        public static void setFansNormalJaveScript(BaseActivity baseActivity, WebView webView) {
            if (baseActivity == null) {
                return;
            }

            if (webView == null) {
                return;
            }

            initWebJaveScript(baseActivity, webView);
            webView.addJavascriptInterface(new ScriptToShare(baseActivity, webView), "ScriptToShare");
        }


        @SuppressLint("SetJavaScriptEnabled")
        private static void initWebJaveScript(BaseActivity baseActivity, WebView webView) {
            if (baseActivity == null) {
                return;
            }
            if (webView == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        }
    }

}
