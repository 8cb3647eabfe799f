/*
 * Click listener that forwards each click to a wrapped OnSingleClickListener until realse clears
 * that reference, after which clicks are silently ignored.
 */
package com.dorbebex.club.module.forum.listeners;

import android.view.View;

public class SingleClickAgent implements View.OnClickListener {
    private OnSingleClickListener singleClickListener;

    public SingleClickAgent(OnSingleClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    public void realse() {
        singleClickListener = null;
    }

    @Override
    public void onClick(View v) {
        if (singleClickListener != null) {
            singleClickListener.onClick(v);
        }
    }
}
