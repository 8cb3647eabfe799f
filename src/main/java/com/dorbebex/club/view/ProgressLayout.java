/*
 * Linear layout that centres its children and adds one default progress bar at its wrapped size
 * when constructed, so it needs no content from the layout file.
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The loading view of a page: a spinning progress in its middle.
 */
public class ProgressLayout extends LinearLayout {
    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
