/*
 * Reruns the title icon load for the listener's holder, post and text with isRetry true, so a
 * failure on this attempt posts no further retry.
 */
package com.dorbebex.club.module.forum.adapter.holder;

public class PlateBlogIconRetryTask implements Runnable {
    public final PlateBlogPhotoItemLoadListener listener;

    public PlateBlogIconRetryTask(PlateBlogPhotoItemLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PlateBlogPhotoItemHolder.retryLoadIcon(listener.holder, listener.blogInfo, listener.text, true);
    }
}
