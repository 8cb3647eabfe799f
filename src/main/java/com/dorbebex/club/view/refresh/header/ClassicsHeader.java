/*
 * Text header that follows refresh states. onStateChanged switches between pulling, release and
 * refreshing text. onFinish shows finished or failed text and reports finishDuration as the time
 * to keep it. The title carries id 1 and is also reachable through getTitleText.
 */
package com.dorbebex.club.view.refresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;

import unnamed.AnimationStyle;
import unnamed.RefreshHeader;

/**
 * 经典下拉头部: one line of text that tells the refresh state.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    protected final TextView mTitleText;
    protected AnimationStyle mAnimationStyle = AnimationStyle.Translate;
    protected boolean mOptionEnabled = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        // The pages' refresh listeners find the title as the header's view with id 1.
        mTitleText.setId(1);
        mTitleText.setText(R.string.srl_header_pulling);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsHeader setAnimationStyle(AnimationStyle style) {
        mAnimationStyle = style;
        return this;
    }

    public AnimationStyle getAnimationStyle() {
        return mAnimationStyle;
    }

    /**
     * Whether the header shows its secondary line (the last update time); off keeps the title only.
     */
    public ClassicsHeader setOptionEnabled(boolean enabled) {
        mOptionEnabled = enabled;
        return this;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        // Header states pick the title; None shares the pulling text, so a closed header already
        // shows the pull prompt for the next drag.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(R.string.srl_header_pulling);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(R.string.srl_header_release);
                break;
            case Refreshing:
                mTitleText.setText(R.string.srl_header_refreshing);
                break;
            // Finish states are left to onFinish, which sets that text itself; footer states leave
            // the title unchanged.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? R.string.srl_header_finish : R.string.srl_header_failed);
        // Same delay for success and failure, 500 ms unless setFinishDuration changed it; unlike
        // ClassicsFooter, a success is also held.
        return finishDuration;
    }

    /**
     * How long the finished text stays before the header closes, in milliseconds.
     */
    private int finishDuration = 500;

    /**
     * Stored as given with no range check; every later onFinish returns it, e.g.
     * setFinishDuration(1000) makes onFinish report 1000.
     */
    public ClassicsHeader setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }
}
