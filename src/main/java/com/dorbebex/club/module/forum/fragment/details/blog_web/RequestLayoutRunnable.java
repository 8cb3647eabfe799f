/*
 * Requests a new layout of the fragment's WebView after PageWebViewClient sees a page finish, and
 * does nothing once releaseWebView has set the view to null.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_web;

public class RequestLayoutRunnable implements Runnable {
    public final PageWebViewClient pageClient;

    @Override
    public void run() {
        if (BlogDetailsWebFragment.getWebView(pageClient.fragment) == null) {
            return;
        }

        BlogDetailsWebFragment.getWebView(pageClient.fragment).requestLayout();
    }

    public RequestLayoutRunnable(PageWebViewClient pageClient) {
        this.pageClient = pageClient;
    }
}
