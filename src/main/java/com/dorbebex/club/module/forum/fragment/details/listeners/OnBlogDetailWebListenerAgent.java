/*
 * Null-safe forwarding layer for the web blog-detail screen. Each OnBlogDetailWebListener call
 * goes to mWebListener, and while it is unset the calls are no-ops or return false or 0. The type
 * parameter S is handed straight through to initWebView, so the agent and its delegate must agree
 * on it.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.graphics.Bitmap;

public class OnBlogDetailWebListenerAgent<S> extends OnBlogDetailBaseWholeListenerAgent implements OnBlogDetailWebListener<S> {
    private OnBlogDetailWebListener<S> mWebListener;

    public void setWebListener(OnBlogDetailWebListener<S> webListener) {
        this.mWebListener = webListener;
    }

    @Override
    public void initWebView(S s) {
        if (mWebListener == null) {
            return;
        }
        mWebListener.initWebView(s);
    }

    /**
     * Defaults to false, so with no delegate the screen is reported as not portrait.
     */
    @Override
    public boolean isProtrait() {
        if (mWebListener == null) {
            return false;
        }
        return mWebListener.isProtrait();
    }

    @Override
    public void setVideoImage(Bitmap bitmap) {
        if (mWebListener == null) {
            return ;
        }
        mWebListener.setVideoImage(bitmap);
    }

    @Override
    public void updateStatusBarBackground(boolean isTop) {
        if (mWebListener == null) {
            return;
        }
        mWebListener.updateStatusBarBackground(isTop);
    }

    @Override
    public int getStatusBarHeight() {
        if (mWebListener == null) {
            return 0;
        }
        return mWebListener.getStatusBarHeight();
    }

    @Override
    public void setLayouted(boolean layouted) {
        if (mWebListener == null) {
            return;
        }
        mWebListener.setLayouted(layouted);
    }

    /**
     * The base release runs before the delegate is dropped; afterwards all web calls take their
     * defaults.
     */
    @Override
    public void release() {
        super.release();
        setWebListener(null);
    }
}
