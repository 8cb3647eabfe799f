/*
 * Loads the task's URL into the task's WebView; LoadUrlTask posts it to the fragment's WebView
 * queue.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_web;

public class LoadUrlRunnable implements Runnable {
    public final LoadUrlTask task;

    @Override
    public void run() {
        task.view.loadUrl(task.url);
    }

    public LoadUrlRunnable(LoadUrlTask task) {
        this.task = task;
    }
}
