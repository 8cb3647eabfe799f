/*
 * Wraps click listeners so that a click within 500 ms of the last one that got through is dropped.
 * The outer class forwards to a View.OnClickListener, while SingleClickListener and its renamed
 * subclasses forward to an OnSingleClickListener and keep their own timer. Each instance has its
 * own last-click time, so one wrapper guards one listener, not the whole screen.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：间隔不到 {@link #MIN_CLICK_INTERVAL} 毫秒的再次点击被忽略。
 * ClickUtils 本身包着一个普通的 OnClickListener，release() 之后不再转发。
 */
public class ClickUtils implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500L;

    private View.OnClickListener listener;
    /**
     * Starting at minus the interval lets the first click pass even right after boot: at
     * elapsedRealtime 100, 100 - (-500) = 600 is not under 500.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public ClickUtils(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (listener == null || now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // Only clicks that get through move the time, so the window runs from the last accepted
        // click: with clicks at 1000, 1300 and 1600 ms, 1300 is dropped and 1600 passes, 600 ms
        // after 1000.
        lastClickTime = now;
        listener.onClick(v);
    }

    /** 释放被包着的监听器，之后的点击不再处理。 */
    public void release() {
        listener = null;
    }

    public interface OnSingleClickListener {
        void onSingleClick(View view);
    }

    public interface SingleClickHandler extends OnSingleClickListener {
    }

    /** 过滤重复点击后回调 onSingleClick。 */
    public static class SingleClickListener extends ClickUtils implements OnSingleClickListener {

        private OnSingleClickListener handler;
        /**
         * A separate timer from the outer class's, since this class overrides onClick and never
         * uses the outer one.
         */
        private long lastClickTime = -MIN_CLICK_INTERVAL;

        public SingleClickListener() {
            this(null);
        }

        public SingleClickListener(OnSingleClickListener handler) {
            super(null);
            this.handler = handler;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClickTime < MIN_CLICK_INTERVAL) {
                return;
            }
            lastClickTime = now;
            onSingleClick(v);
        }

        /** Lets the next click through at once, however soon it comes. */
        public void resetTime() {
            lastClickTime = -MIN_CLICK_INTERVAL;
        }

        @Override
        public void onSingleClick(View view) {
            if (handler != null) {
                handler.onSingleClick(view);
            }
        }

        /** 释放被包着的回调，之后的点击不再处理。 */
        public void release() {
            handler = null;
        }
    }

    public static class SingleClickListener2 extends SingleClickListener {
        public SingleClickListener2(OnSingleClickListener handler) {
            super(handler);
        }
    }

    public static class SingleClickEvent2Listener extends SingleClickListener {
        public SingleClickEvent2Listener(OnSingleClickListener handler) {
            super(handler);
        }
    }

    public static class SingleClickWrapper extends SingleClickListener {
        public SingleClickWrapper(OnSingleClickListener handler) {
            super(handler);
        }
    }
}
