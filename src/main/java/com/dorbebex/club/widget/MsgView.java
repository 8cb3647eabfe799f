/*
 * A TextView styled in code as a badge: a solid red rounded background with white, centred text.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small red badge with white text (a count of new messages, or nothing for a dot).
 */
public class MsgView extends TextView {
    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xfa, 0x2a, 0x2d));
        // A radius of 100 dp is more than half the height of a small badge, so its ends come out
        // fully round, as a pill, or as a circle when width and height are equal.
        background.setCornerRadius(100 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
