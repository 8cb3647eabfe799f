/*
 * Edit field that drops its focus when the back key is released before the input method handles
 * it, and that can give one listener a single call on its next focus gain.
 */
package com.dorbebex.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An input field that gives up its focus when the back key closes the soft keyboard.
 */
public class EditTextForSoft extends EditText {
    public EditTextForSoft(Context context) {
        this(context, null);
    }

    public EditTextForSoft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForSoft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is acted on, and the event still goes on to the super call, so
        // the keyboard closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private OnFocusChangeListener pendingFocusListener;

    /** Tells the listener once, when the field next gains focus (to show the keyboard then). */
    public void showSoft(OnFocusChangeListener listener) {
        pendingFocusListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && pendingFocusListener != null) {
            // The listener is cleared before it is called, so it runs once even if the call moves
            // focus again.
            OnFocusChangeListener listener = pendingFocusListener;
            pendingFocusListener = null;
            listener.onFocusChange(this, true);
        }
    }
}
