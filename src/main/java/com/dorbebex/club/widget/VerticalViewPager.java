/*
 * Makes the horizontal ViewPager page vertically through two things working together. The page
 * transformer cancels each page's horizontal slide and shifts the page vertically. Touch events
 * have their coordinates swapped, so the base pager reads vertical drags as horizontal ones.
 * Calling setScrollable(false) makes both touch handlers decline every event.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages follow each other from top to bottom: vertical drags turn the pages.
 */
public class VerticalViewPager extends ViewPager {
    private boolean scrollable = true;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The transformer is installed with reverse drawing order (true). Over-scroll effects are
        // switched off for this pager.
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    private static final class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Undoes the horizontal move and moves the page vertically instead.
            page.setTranslationX(page.getWidth() * -position);
            // For a page at position 1, translationX is -width, which cancels the slide, and
            // translationY is +height, so the page sits directly below. At position -1 it sits
            // directly above.
            page.setTranslationY(position * page.getHeight());
        }
    }

    /**
     * The event with x and y swapped, in the pager's size.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each coordinate is scaled into the other axis's range. In a 1080×1920 pager, a touch at
        // x=540, y=480 becomes newX = 480/1920·1080 = 270 and newY = 540/1080·1920 = 960.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // The event is changed in place and returned, so the caller's event object carries the
        // swapped coordinates.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap a second time gives back the original coordinates, because the mapping
        // is its own inverse. Anything that receives the event after interception sees it
        // unchanged.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, false is returned before the event is swapped or handed to
        // the base pager.
        return scrollable && super.onTouchEvent(swapXY(ev));
    }
}
