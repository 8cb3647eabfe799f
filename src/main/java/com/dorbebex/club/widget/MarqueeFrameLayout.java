/*
 * Drives the marquee of every TextView in its subtree from two flags, and scrolling runs only
 * while both are true. Each setter walks the whole tree again, so TextViews added later are set up
 * only on the next setter call.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Scrolls the text of its TextViews as a marquee while it may and while it is seen.
 */
public class MarqueeFrameLayout extends FrameLayout {
    private boolean marqueeable;
    private boolean visibleToUser;

    public MarqueeFrameLayout(Context context) {
        this(context, null);
    }

    public MarqueeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeable(boolean marqueeable) {
        this.marqueeable = marqueeable;
        update(this);
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
        update(this);
    }

    private void update(ViewGroup group) {
        boolean run = marqueeable && visibleToUser;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                TextView text = (TextView) child;
                // A marquee needs single-line text, so every TextView is forced to one line, even
                // when it is not scrolling.
                text.setSingleLine(true);
                text.setEllipsize(run ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                // A limit of -1 repeats the marquee without end.
                text.setMarqueeRepeatLimit(-1);
                // A TextView's marquee runs only while the view is selected, so selection starts
                // and stops it; when stopped, the text ends in an ellipsis instead.
                text.setSelected(run);
            } else if (child instanceof ViewGroup) {
                // Nested groups are walked recursively, so TextViews at any depth are reached.
                update((ViewGroup) child);
            }
        }
    }
}
