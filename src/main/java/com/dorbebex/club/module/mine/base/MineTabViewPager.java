/*
 * A SafeViewPager whose swiping can be switched off. While scanScroll is false, both touch methods
 * return false without calling the superclass, so drags neither change pages nor get consumed.
 * setScanScroll toggles this, and it starts enabled.
 */
package com.dorbebex.club.module.mine.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorbebex.club.view.SafeViewPager;

public class MineTabViewPager extends SafeViewPager {
    public boolean scanScroll = true;

    public MineTabViewPager(Context context) {
        super(context);
    }

    public MineTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scanScroll && super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.scanScroll && super.onTouchEvent(ev);

    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;

    }


}
