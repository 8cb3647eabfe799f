/*
 * Click listener that throttles repeated clicks on the same view before calling onSingleClick.
 */
package com.dorbebex.club.module.forum.listeners;

import android.view.View;

/**
 * 类描述：单次点击监听（防止连续重复点击）
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private long mLastClickTime;
    private View mLastV;
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        /*
         * 防止重复点击：点击的是另一个视图，或距上次点击超过间隔时间时才响应
         */
        if(mLastV != v || Math.abs(currentTime-mLastClickTime) > getSpaceTime()){
            // Only accepted clicks update the timestamp, so the window counts from the last
            // handled click. For example, a click on A at 1000 runs, A at 1500 is dropped, and A
            // at 1900 runs; a click on B at 1100 runs at once.
            mLastClickTime = currentTime;
            this.mLastV = v;
            onSingleClick(v);
        }

    }

    protected abstract void onSingleClick(View view);

    /**
     * 重置时间，如果还要响应本次点击（不建议）
     */
    protected void resetTime(){
        mLastClickTime = 0;
    }

    /**
     * 设置时间间隔
     */
    protected int getSpaceTime(){
        return 800;
    }
}
