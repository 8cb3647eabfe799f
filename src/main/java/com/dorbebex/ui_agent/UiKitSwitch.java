package com.dorbebex.ui_agent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The app's switch: a Switch with a flag that marks changes made by the program (while it is
 * set, the listener ignores the toggles).
 */
public class UiKitSwitch extends Switch {
    private boolean disabled;

    public UiKitSwitch(Context context) {
        this(context, null);
    }

    public UiKitSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisable(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
