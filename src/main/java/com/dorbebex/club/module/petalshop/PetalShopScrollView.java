/*
 * A NestedScrollView that, before handling each touch event as usual, stores its own current
 * position in two public fields for other code to read.
 */
package com.dorbebex.club.module.petalshop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import unnamed.NonNull;
import unnamed.Nullable;

public class PetalShopScrollView extends NestedScrollView {

    public float lastY;
    public float lastX;

    public PetalShopScrollView(@NonNull Context context) {
        super(context);
    }

    public PetalShopScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PetalShopScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getX and getY give this view's position in its parent, including translation, not the
        // touch point, so these values change only when the view itself moves.
        lastX = this.getX();
        lastY = this.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

        }
        return super.dispatchTouchEvent(ev);
    }

}
