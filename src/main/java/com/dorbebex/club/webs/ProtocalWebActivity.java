/*
 * Base of the protocol screens. Each subclass supplies a page path and a title string id.
 * getTitleText resolves the title, and initViews loads the server prefix plus the path into the
 * layout's WebView.
 */
package com.dorbebex.club.webs;

import android.view.View;
import android.webkit.WebView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;

/**
 * 协议页面：在网页里打开论坛站点上的一份协议。
 */
public abstract class ProtocalWebActivity extends BaseActivity {

    /** 协议在站点上的路径，如 "protocol/user.html"。 */
    public abstract String getProtocolPath();

    /**
     * String resource id of the screen title; getTitleText turns it into text with getString.
     */
    public abstract int getProtocolTitle();


    @Override
    public int getLayoutId() {
        return R.layout.protocol_web_start;
    }

    @Override
    public String getTitleText() {
        return getString(getProtocolTitle());
    }

    @Override
    public void initViews() {
        WebView webView = findViewById(R.id.protocol_web);
        // The URL is plain concatenation and the paths have no leading slash, so the
        // server_https_web_head string must end in one.
        webView.loadUrl(getString(R.string.server_https_web_head) + getProtocolPath());
    }

    @Override
    public void widgetClick(View v) {
    }
}
