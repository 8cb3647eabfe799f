/*
 * Text footer that follows load-more states. The layout calls onStateChanged to switch between
 * pull, release and loading text, onFinish to show finished or failed text, and setNoMoreData to
 * pin the nothing-more text. The mNoMoreData flag is shared state: while it is set, the other two
 * calls leave the text alone.
 */
package com.dorbebex.club.view.refresh.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.view.refresh.api.RefreshFooter;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.constant.RefreshState;

import unnamed.AnimationStyle;

/**
 * 经典上拉底部: one line of text that tells the load-more state.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    protected final TextView mTitleText;
    protected AnimationStyle mAnimationStyle = AnimationStyle.Translate;
    /**
     * Set only by setNoMoreData; while true, state changes and finishes never overwrite the
     * nothing-more text, so it stays until setNoMoreData(false) puts back the pulling text.
     */
    protected boolean mNoMoreData = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mTitleText = new TextView(context);
        mTitleText.setText(R.string.srl_footer_pulling);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ClassicsFooter setAnimationStyle(AnimationStyle style) {
        mAnimationStyle = style;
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
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitleText.setText(noMoreData ? R.string.srl_footer_nothing : R.string.srl_footer_pulling);
        // Always true: this footer always shows the flag.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText(R.string.srl_footer_pulling);
                break;
            case ReleaseToLoad:
                mTitleText.setText(R.string.srl_footer_release);
                break;
            case Loading:
                mTitleText.setText(R.string.srl_footer_loading);
                break;
            // Finish states are skipped here because onFinish sets their text; header states also
            // leave the text unchanged.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (!mNoMoreData) {
            mTitleText.setText(success ? R.string.srl_footer_finish : R.string.srl_footer_failed);
        }
        // A failed load reports 500 ms so the failed text stays visible; a success reports 0 and
        // is not held.
        return success ? 0 : 500;
    }
}
