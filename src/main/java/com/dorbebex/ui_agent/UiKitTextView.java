/*
 * A TextView subclass with no added behaviour. Its three constructors pass straight to TextView's,
 * so it can be inflated from layouts with or without a default style attribute.
 */
package com.dorbebex.ui_agent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The UI kit's text view: a plain TextView. */
public class UiKitTextView extends TextView {

    public UiKitTextView(Context context) {
        super(context);
    }

    public UiKitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UiKitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
