/*
 * An AppCompat EditText that swallows Enter and D-pad center key events. When built from XML
 * attributes, it also sets its hint and text colors from the theme, the UI mode and a styleable
 * attribute.
 */
package com.dorbebex.club.module.photograph.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.dorbebex.club.R;

import unnamed.ThemeUtils;
import unnamed.UiModeUtils;

/**
 * 控制回车键行为的EditText
 */
public class ActionBarRefusedEnterKeyEditText extends AppCompatEditText {
    public ActionBarRefusedEnterKeyEditText(Context context) {
        // Without an attribute set no color setup runs, so this instance keeps the default hint
        // and text colors.
        super(context);
    }

    public ActionBarRefusedEnterKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextColors(context, attrs);
    }

    public ActionBarRefusedEnterKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextColors(context, attrs);
    }

    @SuppressLint("ResourceAsColor")
    private void initTextColors(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundColorTextView);
        // The dimmer hint color applies only when the UI mode is not dark and the theme reports
        // light; otherwise the inherited hint color stays.
        if (!UiModeUtils.isDarkMode(context) && ThemeUtils.isLightTheme()) {
            setHintTextColor(getResources().getColor(R.color.black_30_percent));
        }
        if (typedArray != null) {
            try {
                // Index 1 of the AdaptiveForgroundColorTextView styleable is read as the text
                // color, defaulting to the platform's light primary text color. It is applied only
                // when the UI mode yields a foreground color of 0. Lookup failures leave the
                // colors unchanged, while finally still recycles the array.
                int textColor = typedArray.getColor(1, getResources().getColor(android.R.color.primary_text_light));
                int uiMode = UiModeUtils.getUiMode(getContext());
                int forgroundColor = UiModeUtils.getForegroundColor(uiMode);
                if (forgroundColor == 0) {
                    setTextColor(textColor);
                }
            } catch (Resources.NotFoundException e) {

            } catch (UnsupportedOperationException e2) {

            } finally {
                typedArray.recycle();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up events for these keys return true before reaching the superclass, so
        // they never reach the text view's own key handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;// 这里返回的是true,为了使回车键不响应
        }
        return super.dispatchKeyEvent(event);
    }
}
