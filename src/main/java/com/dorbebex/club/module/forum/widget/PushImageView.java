/*
 * An image view that routes touches to an optional GestureDetector. The detector is built from
 * whatever listener setGestureListener gets. onTouchEvent lets the detector consume events first
 * and otherwise falls back to normal image view handling. onTouch, used when this class serves as
 * a view's touch listener, also stops the parent from intercepting once a gesture starts.
 * GestureDelegate is a listener whose target can be swapped or left null, in which case every
 * callback is ignored.
 */
package com.dorbebex.club.module.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.NonNull;
import unnamed.Nullable;

public class PushImageView extends AppCompatImageView implements View.OnTouchListener {

    public GestureDetector gestureDetector;

    public PushImageView(@NonNull Context context) {
        super(context);
    }

    public PushImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PushImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        final int action = ev.getAction();
        // From ACTION_DOWN on, the parent may not intercept this gesture, so an enclosing scroller
        // can't take the touch stream over.
        if (action == MotionEvent.ACTION_DOWN) {
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Returns false when there is no detector or it doesn't handle the event, so the event
        // continues to other handlers.
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        // Unhandled events, including every event before a listener is set, keep the image view's
        // default touch behavior.
        return super.onTouchEvent(event);
    }

    public void setGestureListener(final @NonNull GestureDetector.OnGestureListener detector) {
        // Each call replaces the previous detector with a fresh one, so detection state from
        // earlier gestures is dropped.
        gestureDetector = new GestureDetector(getContext(), detector);
    }

    /**
     * With no delegate, boolean callbacks return false, so the detector treats the event as
     * unhandled. setDelegate returns this so calls can be chained.
     */
    public static class GestureDelegate implements GestureDetector.OnGestureListener {

        public GestureDetector.OnGestureListener delegate;

        public GestureDelegate() {

        }

        public GestureDelegate setDelegate(GestureDetector.OnGestureListener delegate) {
            this.delegate = delegate;
            return this;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (delegate == null) {
                return false;
            }
            return delegate.onDown(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (delegate == null) {
                return;
            }
            delegate.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (delegate == null) {
                return false;
            }
            return delegate.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (delegate == null) {
                return false;
            }
            return delegate.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (delegate == null) {
                return;
            }
            delegate.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (delegate == null) {
                return false;
            }
            return delegate.onFling(e1, e2, velocityX, velocityY);
        }
    }

}
