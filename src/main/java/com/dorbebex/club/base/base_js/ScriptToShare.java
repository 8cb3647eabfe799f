/*
 * Lets page JavaScript start share flows under JS_NAME. toShare parses a JSON request and shows
 * ShareDialog with content built from its fields, while toShareWXApplet hands a similar request
 * straight to WxSdkUtil.sendToWx. Both run on the WebView's thread and silently drop the request
 * if the activity is gone or the JSON does not parse. When a request sets answershare and the
 * share completes, addAnswershareAction calls the page's answer_reload() the next time the
 * activity resumes.
 */
package com.dorbebex.club.base.base_js;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.module.forum.dialog.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLifecycleAdapter;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.ShareTextUtils;
import unnamed.StringUtils;
import com.dorbebex.club.utils.WxSdkUtil;

public class ScriptToShare implements INoProguard {
    public static final String JS_NAME = "ScriptToShare";
    private Activity activity;
    private WebView webView;
    /**
     * Passed through to ShareDialog.createShareDialog; the two-argument constructor sets it to
     * true.
     */
    public boolean orientationPL;

    public ScriptToShare(Activity activity, WebView webView) {
        // Defaults orientationPL to true.
        this(activity, webView, true);
    }

    /**
     * Registers a one-shot resume listener, and only when the activity is a BaseActionActivity;
     * for any other activity nothing happens. The listener removes itself before running the
     * script, so the page is reloaded once per share, not on every later resume.
     */
    private void addAnswershareAction() {
        if (this.activity instanceof BaseActionActivity) {
            final BaseActionActivity answershareActivity = (BaseActionActivity) this.activity;
            answershareActivity.addActivityCallback(new ActivityLifecycleAdapter() {

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    super.onActivityResumed(activity);
                    answershareActivity.removeActivityCallback(this);
                    // Calls a function the page must define, by loading a javascript: URL into the
                    // WebView.
                    webView.loadUrl("javascript:answer_reload()");
                }
            });
        }
    }

    @JavascriptInterface
    public int getVersionCode() {
        // Version values come from ResourceUtils, so the page sees the installed app's code and
        // name.
        return ResourceUtils.getVersionCode();
    }

    @JavascriptInterface
    public String getVersionName() {
        return ResourceUtils.getVersionName();
    }

    @JavascriptInterface
    public void toShare(final String json) {
        // Posted so the dialog is built on the UI thread; the JSON is parsed there too.
        this.webView.post(new Runnable() {

            @Override
            public void run() {
                // A finishing or absent activity cannot host a dialog, so the request is dropped.
                if (ScriptToShare.this.activity == null || ScriptToShare.this.activity.isFinishing()) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (
                        JSONException ignored) {
                }
                // Malformed JSON leaves jsonObject null and ends the request without feedback to
                // the page.
                if (jsonObject == null) {
                    return;
                }
                // Missing keys fall back to false for flags and to "" for strings.
                final boolean isApplet = jsonObject.optBoolean("is_applet", false);
                final boolean onlyApplet = jsonObject.optBoolean("only_applet", false);
                final String appletPath = jsonObject.optString("applet_path");
                final String title = jsonObject.optString("title");
                final String linkUrl = jsonObject.optString("linkurl");
                final String thumbUrl = jsonObject.optString("thumburl");
                final String description = jsonObject.optString("description");
                final boolean answerShare = jsonObject.optBoolean("answershare", false);
                // onlyApplet and orientationPL go to the dialog factory, while isApplet is
                // reported through isTextOnly.
                DialogUtils.show(ShareDialog.createShareDialog(ScriptToShare.this.activity, new ShareDialog.AbstractTextShareContent() {

                    @Override
                    public String getCoverUrl() {
                        // The applet path is reported as the cover URL; a missing path gives "".
                        return new StringBuffer().append(appletPath).toString();
                    }

                    @Override
                    public boolean isTextOnly() {
                        return isApplet;
                    }

                    @Override
                    public String getTitleFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        return title;
                    }

                    @Override
                    public String getShareTag() {
                        return null;
                    }

                    @Override
                    public String getLink() {
                        return linkUrl;
                    }

                    @Override
                    public String getSummaryFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        // The summary slot carries the thumbnail URL, not text.
                        return thumbUrl;
                    }

                    // Builds the body text per target. Type 4 gets the title plus description and
                    // link through ShareTextUtils: description "d" and link "L" are passed as
                    // "d\tL", or just the link when there is no description. Any other target gets
                    // the description, or the title if the description is empty. With no target,
                    // description and link are joined by a newline and formatted by DeviceInfo2.
                    @Override
                    public String getContentFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        if (shareTarget != null) {
                            if (shareTarget.type == 4) {
                                if (!StringUtils.isEmpty(description)) {
                                    StringBuffer stringBuffer = new StringBuffer().append(description).append("\t").append(getLink());
                                    return ShareTextUtils.getShareMessage(title, stringBuffer.toString(), false);
                                }
                                return ShareTextUtils.getShareMessage(title, getLink(), false);
                            }
                            return !StringUtils.isEmpty(description) ? description : title;
                        } else if (!StringUtils.isEmpty(description)) {
                            StringBuffer stringBuffer = new StringBuffer().append(description).append("\n").append(getLink());
                            return DeviceInfo2.formatShareText(title, stringBuffer.toString()).toString();
                        } else {
                            return ShareTextUtils.getShareMessage(title, getLink(), false);
                        }
                    }

                    @Override
                    public void onShared() {
                        // Only requests flagged answershare arrange for the page to be told after
                        // sharing.
                        if (answerShare) {
                            addAnswershareAction();
                        }
                    }
                }, onlyApplet, orientationPL));
            }
        });
    }

    @JavascriptInterface
    public void toShareWXApplet(final String json) {
        // Same parsing and guards as toShare but no dialog: the content object goes to
        // WxSdkUtil.sendToWx along with the title, link and thumbnail.
        this.webView.post(new Runnable() {

            @Override
            public void run() {
                if (ScriptToShare.this.activity == null || ScriptToShare.this.activity.isFinishing()) {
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
                final String appletPath = jsonObject.optString("applet_path");
                final String title = jsonObject.optString("title");
                final String linkUrl = jsonObject.optString("linkurl");
                final String thumbUrl = jsonObject.optString("thumburl");
                final boolean answerShare = jsonObject.optBoolean("answershare", false);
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
                        // Always text-only here, unlike toShare, which takes this from is_applet.
                        return true;
                    }

                    @Override
                    public String getShareTag() {
                        return null;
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
                    public void onShared() {
                        if (answerShare) {
                            addAnswershareAction();
                        }
                    }

                    @Override
                    public String getContentFor(ShareDialog.ShareTarget shareTarget, ResolveInfo resolveInfo) {
                        // The body is the title alone; this path reads no description field.
                        return title;
                    }
                };
                // The title is passed both as the title and as the sixth argument, next to the
                // content object that reports the same values.
                WxSdkUtil.sendToWx(ScriptToShare.this.activity, Boolean.FALSE, title, linkUrl, thumbUrl, title, abstractTextShareContent);
            }
        });
    }

    /**
     * Stores the host activity and WebView used by every share request; if activity is null, each
     * request is dropped.
     */
    public ScriptToShare(Activity activity, WebView webView, boolean orientationPL) {
        this.activity = activity;
        this.webView = webView;
        this.orientationPL = orientationPL;
    }
}
