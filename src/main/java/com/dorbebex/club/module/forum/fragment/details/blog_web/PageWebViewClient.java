/*
 * Drives the fragment's loading state around each page load. onPageStarted swaps in the loading
 * layout only while showLoading is set, and setLoading clears that flag on every start and finish.
 * onPageFinished clears pageLoading so that callJavaScript works again and posts a relayout. Local
 * URLs are reloaded through LoadUrlTask instead of the default handling.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import unnamed.BaseWebViewClient;
import unnamed.UrlUtils;
import unnamed.WebLogger;

public class PageWebViewClient extends BaseWebViewClient {
    public final BlogDetailsWebFragment fragment;

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        if (BlogDetailsWebFragment.isShowLoading(fragment)) {
            BlogDetailsWebFragment.getLoadingLayout(fragment).setVisibility(View.VISIBLE);
            BlogDetailsWebFragment.getWebView(fragment).setVisibility(View.GONE);
        }
        setLoading(true);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        BlogDetailsWebFragment.hideProgress(fragment);
        setLoading(false);

        // A finish can arrive after releaseWebView has set the field to null; the flags are
        // already reset above, so only the view updates are skipped.
        if (BlogDetailsWebFragment.getWebView(fragment) == null) {
            return;
        }

        BlogDetailsWebFragment.getLoadingLayout(fragment).setVisibility(View.GONE);
        BlogDetailsWebFragment.getWebView(fragment).setVisibility(View.VISIBLE);

        BlogDetailsWebFragment.getWebView(fragment).post(new RequestLayoutRunnable(this));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (UrlUtils.isLocalUrl(url)) {
            WebLogger.execute(new LoadUrlTask(this, url, view, url));
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    public final void setLoading(boolean isLoading) {
        BlogDetailsWebFragment.setPageLoading(fragment, isLoading);
        BlogDetailsWebFragment.setShowLoading(fragment, false);
    }


    public PageWebViewClient(BlogDetailsWebFragment fragment) {
        this.fragment = fragment;
    }
}
