/*
 * Gives a class two boolean-returning entry points for MotionEvent handling: dispatch and
 * onTouchEvent.
 */
package com.dorbebex.club.module.forum.listeners;

import android.view.MotionEvent;

/**
 * 触屏事件，分发与控制
 */
public interface DispatchTouchEventListener {
    boolean dispatchTouchEvent(MotionEvent motionEvent);

    boolean onTouchEvent(MotionEvent motionEvent);
}
