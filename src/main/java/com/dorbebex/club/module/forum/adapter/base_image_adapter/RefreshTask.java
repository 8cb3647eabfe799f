/*
 * Redraws a holder through refreshHolder(holder, false), which shows the original once the state
 * is 3 and the thumbnail otherwise.
 */
package com.dorbebex.club.module.forum.adapter.base_image_adapter;

public class RefreshTask implements Runnable {
    public final PicLoadListener listener;

    public RefreshTask(PicLoadListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.adapter.refreshHolder(this.listener.holder, false);
    }
}
