/*
 * Centered text bar that sets its tip text and background colour from resources in its
 * constructor, so placing it in a layout is enough to show it.
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dorbebex.club.R;

/**
 * The bar that tells the user that the network cannot be reached.
 */
public class NetRemindTipsView extends TextView {
    public NetRemindTipsView(Context context) {
        this(context, null);
    }

    public NetRemindTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.ui_net_remind_tips);
        setBackgroundResource(R.color.ui_net_remind_tips_bg);
    }
}
