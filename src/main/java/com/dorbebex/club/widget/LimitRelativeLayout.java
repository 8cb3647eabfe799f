/*
 * A RelativeLayout whose height is capped at four fifths of the display height, whatever its
 * parent offers.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of a dialog's list: a RelativeLayout no higher than the screen allows for a dialog
 * (four fifths of the screen height).
 */
public class LimitRelativeLayout extends RelativeLayout {
    public LimitRelativeLayout(Context context) {
        this(context, null);
    }

    public LimitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a heightPixels of 2400 gives a cap of 1920.
        int limit = getResources().getDisplayMetrics().heightPixels * 4 / 5;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded offer or one taller than the cap becomes AT_MOST the cap. A smaller offer
        // keeps its mode, so EXACTLY 1000 stays exactly 1000.
        if (mode == MeasureSpec.UNSPECIFIED || size > limit) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
