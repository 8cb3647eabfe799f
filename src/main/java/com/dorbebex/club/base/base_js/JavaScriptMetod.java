/*
 * Lets page JavaScript in a WebView call native code through the activity and WebView given at
 * construction. login either runs the in-app account login or opens the web login screen for a
 * result, depending on the account check and the cookie. startHisCenter opens a user's center from
 * a user id in a JSON string.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.activity.MineLoginWebActivity;
import com.dorbebex.club.module.mine.utils.FansLoginUtils;
import com.dorbebex.club.module.mine.utils.LoginAccountListener;
import com.dorbebex.club.utils.WebViewUtil;
import com.huawei.cloudservice.CloudAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js交互类
 */
public class JavaScriptMetod implements INoProguard {
    
    /**
     * 对象注入在 js中的名字
     */
    public final static String JS_NAME = "FansLive";
    
    private Activity mContext;
    private WebView mWebView;
    
    public JavaScriptMetod(Activity context, WebView webView){
        mContext = context;
        mWebView = webView;
    }
    
    /**
     * 功能：js的登录交互
     */
    @JavascriptInterface
    public void login(){
        if(CloudAccountManager.checkIsInstallHuaweiAccount(mContext)
                || FansCommon.hasFansCookie()){
            FansLoginUtils.loginAccount(new LoginAccountListener() {
                @Override
                public void loginSuccess() {
                    // A successful login is not enough on its own: the page is refreshed only if a
                    // fans cookie now exists.
                    if(FansCommon.hasFansCookie()){
                        WebViewUtil.CookieUtil.setCookie(mWebView.getUrl());//需同步cookie
                        // The cookie is written before the reload so the reloaded page request
                        // carries the new login.
                        mWebView.reload();
                    }
                    
                }
    
                @Override
                public void loginError(int resultCode) {
                    
                }
            });
        }else{
            // 启动网页登录页
            MineLoginWebActivity.startForResult(mContext);
        }
    }
    
    /**
     * 功能：js的用户中心交互
     *
     * @param json {'uid'}
     */
    @JavascriptInterface
    public void startHisCenter(String json){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        }catch (JSONException e){
        
        }
        // Malformed JSON leaves jsonObject null, and the call ends without any error reaching the
        // page.
        if(null == jsonObject ){
            return;
        }
        
        // optString gives an empty string for a missing uid, and valueOf rejects it. For example,
        // {"uid":"123"} opens user 123, while {"uid":"abc"} or {} returns without starting
        // anything.
        String uid = jsonObject.optString("uid");
        Integer userId;
        try {
            userId = Integer.valueOf(uid);
        } catch (NumberFormatException e) {
            return;
        }
        mContext.startActivity(HisCenterActivity.createIntent(mContext, userId));
    }
    
}
