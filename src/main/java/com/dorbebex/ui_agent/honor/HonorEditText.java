/*
 * An EditText with no behaviour of its own; the one-argument constructor passes null attributes to
 * the two-argument one.
 */
package com.dorbebex.ui_agent.honor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's input field.
 */
public class HonorEditText extends EditText {
    public HonorEditText(Context context) {
        this(context, null);
    }

    public HonorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
