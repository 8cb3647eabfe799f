/*
 * Stretches a header image while the user drags down with the content already at the top, and
 * restores it on release. dispatchTouchEvent judges whether the gesture is vertical and, once it
 * is, passes each event to handleTouch, which grows the zoom view through setZoom; on ACTION_UP,
 * setZoom(0) and animateReset restore its size and the header position. initViews, run from
 * onFinishInflate, picks the header and zoom views that every later step reads, and originalBounds
 * doubles as the flag that a pull is under way.
 */
package com.dorbebex.club.module.mine.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class HeadZoomScrollView extends ScrollView {

    public static final String TAG = "BounceScrollView";
    public View zoomView;
    public View headerView;
    public float touchStartY = 0;
    public Boolean pulling = false;
    /**
     * Natural size of the zoom view, taken lazily from its measured size on the first handled
     * event; setZoom does nothing while either value is zero.
     */
    public int originalHeight;
    public int originalWidth;
    /**
     * Header position captured when a pull starts; non-empty means a pull is in progress, and
     * animateReset empties it again.
     */
    public Rect originalBounds = new Rect();

    public boolean moved = false;
    public float prevX = 0;
    public float prevY = 0;
    public float curX = 0;
    public float curY = 0;
    public float deltaX = 0;
    public float deltaY = 0;
    public boolean isVerticalScroll = false;
    public float lastY;

    public void animateReset() {
        // The translation only moves the drawn image from the current top to the original one; the
        // layout call below is what actually puts the header back.
        TranslateAnimation moveAnim = new TranslateAnimation(0, 0, headerView.getTop(), originalBounds.top);
        moveAnim.setDuration(200);
        headerView.startAnimation(moveAnim);
        headerView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public final void resetTouchState() {
        prevX = 0;
        prevY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalScroll = false;
    }

    public void handleTouch(MotionEvent ev) {
        if (originalWidth <= 0 || originalHeight <= 0) {
            originalWidth = zoomView.getMeasuredWidth();
            originalHeight = zoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getY();
                moved = true;
                if (!(pulling)) {
                    // Only start pulling when the content is scrolled to the top
                    if (getScrollY() != 0) {
                        return;
                    }
                    // Every move before a pull starts resets the origin, so the first move at the
                    // top yields a zero pull.
                    touchStartY = ev.getY();
                }
                // Pull distance in pixels from where the pull began; moving the finger back above
                // that point gives a negative value, which leaves the zoom unchanged.
                int intValue = (int) ((1.0F * (ev.getY() - touchStartY)));
                if (intValue >= 0) {
                    pulling = true;
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getBottom());
                    }
                    setZoom(intValue);
                }
                break;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (isPulled()) {
                    setZoom(0);
                    animateReset();
                    moved = false;
                }
                resetTouchState();
                break;
        }
    }


    public final void initViews() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (getChildAt(0) != null) {
            headerView = getChildAt(0);
            // The first child must be a ViewGroup; its own first child becomes the view that is
            // resized.
            ViewGroup vg = (ViewGroup) headerView;
            if (vg.getChildAt(0) != null) {
                zoomView = vg.getChildAt(0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        curX = ev.getX();
        curY = ev.getY();


        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = curX - prevX;
            deltaY = curY - prevY;
            if (Math.abs(deltaX) < Math.abs(deltaY)) {
                // Latches once one move step is mostly vertical and longer than 12 pixels; only
                // resetTouchState on ACTION_UP clears it, so later sideways steps still reach
                // handleTouch.
                if (Math.abs(deltaY) > 12) {
                    isVerticalScroll = true;
                }
            }
        }
        prevX = curX;
        prevY = curY;
        if (isVerticalScroll) {
            if (headerView != null) {
                handleTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAtEdge() {
        int vHeight = headerView.getMeasuredHeight() - getHeight();
        int y = getScrollY();
        return y == 0 || y == vHeight;
    }


    public void animateZoom() {
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        final int zoom = zoomView.getMeasuredWidth() - originalWidth;
        // Duration is a tenth of a millisecond per pixel of extra width, e.g. 120 px wider gives
        // 12 ms.
        int scrollTime = (int) (zoom * 0.1);
        va.setDuration(scrollTime);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
            }
        });
        va.start();
    }

    @Override
    public void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }


    public void setZoom(float zoom) {
        if (originalHeight <= 0 || originalWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.width = (int) (originalWidth + zoom);
        // Height keeps the aspect ratio: with an original size of 1080 by 600 and zoom 120, width
        // becomes 1200 and height 600 * 1200 / 1080, truncated to 666.
        lp.height = (int) (originalHeight * ((originalWidth + zoom) / originalWidth));
        zoomView.setLayoutParams(lp);
    }


    public boolean isPulled() {
        return !originalBounds.isEmpty();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
