/*
 * Lets JavaScript in a live-video page query the screen and keyboard heights, close the host
 * activity, and open a stream in WebLiveVideoFullScreenActivity. The two getters return their
 * values synchronously on the calling thread. The two actions are posted to the WebView and skip
 * an activity that is null or finishing.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.base.live_video.WebLiveVideoFullScreenActivity;
import com.dorbebex.club.bean.INoProguard;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.UrlUtils;
import unnamed.ViewTextUtils;

/**
 * 直播间全屏JS导出交互类
 */

public class ScriptOfLiveVideoFullScreen implements INoProguard {

    public static final String JS_NAME = "LiveVideoFullScreen";
    private WebView webView;

    private Activity activity;

    public ScriptOfLiveVideoFullScreen(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }


    /**
     * Reports the activity's root view height while the activity is alive, and falls back to the
     * DensityUtils screen height once it is null or destroyed.
     */
    @JavascriptInterface
    public int getScreenHeight() {
        if (activity == null || activity.isDestroyed()) {
            return DensityUtils.getScreenHeight();
        } else {
            return activity.getWindow().getDecorView().getRootView().getHeight();
        }
    }

    @JavascriptInterface
    public void existFullScreen() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public int getSoftHeight() {
        return ViewTextUtils.getKeyboardHeight(activity);
    }

    /**
     * Expects JSON such as {"live_video":true,"video_url":...}. Malformed JSON is ignored. A
     * missing live_video reads as false and a missing video_url as an empty string, and either one
     * stops the launch.
     */
    @JavascriptInterface
    public void openFullScreen(final String json) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    return;
                }

                boolean isLiveVideo = jsonObject.optBoolean("live_video");
                String videoUrl = jsonObject.optString("video_url");
                // The stream URL itself must pass UrlUtils.isTrusted, whatever page made the call.
                if (isLiveVideo && !StringUtils.isEmpty(videoUrl) && UrlUtils.isTrusted(videoUrl)) {
                    WebLiveVideoFullScreenActivity.start(activity,videoUrl);
                }
            }
        });
    }

}
