/*
 * A TextView subclass that adds no behaviour: both constructors end in TextView's two-argument
 * constructor, so layouts use it as a plain TextView.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with drawables beside it (a plate or topic name with its icon).
 */
public class TextDrawable extends TextView {
    public TextDrawable(Context context) {
        this(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
