/*
 * Keeps a checked flag and shows it in two ways: the drawable state gains state_checked while the
 * flag is set, and every change is passed down to direct children that are Checkable. toggle goes
 * through setChecked, so both paths run on each change.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * A row that can be checked: its drawables and children show the checked state.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private boolean checked;

    public CheckableLinearLayout(Context context) {
        this(context, null);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already has does nothing, so children are not reset and the
        // drawable state is not refreshed again.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            // Only direct children are reached; a Checkable nested deeper keeps its own state.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof Checkable) {
                    ((Checkable) getChildAt(i)).setChecked(checked);
                }
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked can be merged into the array without
        // running out of room.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
