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

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
