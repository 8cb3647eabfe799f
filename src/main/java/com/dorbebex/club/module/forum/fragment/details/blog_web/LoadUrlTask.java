/*
 * When WebLogger executes this task, onExecute posts a LoadUrlRunnable to the fragment's current
 * WebView, which loads url into the view captured at construction.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_web;

import android.webkit.WebView;

import unnamed.WebLogger;

public class LoadUrlTask extends WebLogger.LogTask {
    public final PageWebViewClient pageClient;
    public final WebView view;
    public final String url;

    public LoadUrlTask(PageWebViewClient pageClient, String str, WebView view, String url) {
        super(str);
        this.pageClient = pageClient;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onExecute() {
        BlogDetailsWebFragment.getWebView(pageClient.fragment).post(new LoadUrlRunnable(this));
    }
}
