/*
 * A Switch whose setDisable and isDisabled are the inverse of setEnabled and isEnabled, so
 * "disabled" is the same state as not enabled.
 */
package com.dorbebex.ui_agent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The settings pages' on/off switch; a disabled switch keeps its state and takes no taps. */
public class UiKitSwitch extends Switch {

    public UiKitSwitch(Context context) {
        super(context);
    }

    public UiKitSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UiKitSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisable(boolean disable) {
        setEnabled(!disable);
    }

    public boolean isDisabled() {
        return !isEnabled();
    }
}
