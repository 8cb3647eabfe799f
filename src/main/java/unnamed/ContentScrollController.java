/*
 * Moves and scrolls a host view's content during an overscroll-style gesture, by translating views
 * and scrolling a chosen child. bindViews first runs resolveScrollTarget to pick scrollTarget, the
 * scroll container found below the host. When a header or footer is given, it then wraps the host
 * in a new FrameLayout and moves those views into it, leaving Space placeholders behind. onTouch
 * narrows scrollTarget to the child under the finger, and scrollBy translates the header, the
 * footer or the content. createUpdateListener returns this controller as an animator listener, and
 * onAnimationUpdate then scrolls scrollTarget frame by frame. The shared ScrollState holds the
 * touch point, the drag flag and the listener.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class ContentScrollController implements
        ScrollHost, ScrollContent, ValueAnimator.AnimatorUpdateListener {

    /**
     * Starts as the constructor's view. bindViews replaces it with the FrameLayout wrapper when a
     * header or footer is given, so getView, isExpanded and isReady then work on the wrapper.
     */
    public View hostView;
    /**
     * Keeps the original view even after wrapping; scrollBy translates it and looks up header and
     * footer ids inside it.
     */
    public View contentRoot;

    public ContentScrollController(@NonNull View hostView) {
        // All three start as the same view; onTouch compares scrollTarget with hostView to decide
        // whether a touched child is searched and whether a touch point is stored.
        this.scrollTarget = this.contentRoot = this.hostView = hostView;
        this.hostView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });
    }

    @Override
    public void setScrollFlags(boolean upEnabled, boolean downEnabled) {
        this.upEnabled = upEnabled;
        this.downEnabled = downEnabled;
    }

    @Override
    public void setOnScrollListener(ScrollListener l) {
        // A ScrollState replaces the whole state object; any other listener is stored inside the
        // current state, so its touch point and drag flag are kept.
        if (l instanceof ScrollState) {
            this.scrollState = (ScrollState) l;
        } else {
            this.scrollState.listener = l;
        }
    }

    @Override
    public void onTouch(MotionEvent me) {
        PointF p = new PointF(me.getX(), me.getY());

        // Shifts the event point by the host's left and top position before hit-testing the host's
        // children.
        p.offset(-hostView.getLeft(), -hostView.getTop());

        // Once the target has become the host itself, no child search runs; otherwise the deepest
        // touched child replaces it, with the current target as the fallback.
        if (scrollTarget != hostView) {
            scrollTarget = findTouchedChild(hostView, p, scrollTarget);
        }

        if (scrollTarget == hostView) {
            scrollState.touchPoint = null;
        } else {
            scrollState.touchPoint = p;
        }
    }


    @Override
    public ValueAnimator.AnimatorUpdateListener createUpdateListener(int oldTranslationY) {
        // A zero starting translation leaves nothing to animate, and a null target leaves nothing
        // to scroll.
        if (scrollTarget == null || oldTranslationY == 0) {
            return null;
        }

        // Example: an old translation of -120 sets scrollUp, and this listener is returned only if
        // canScrollUp(scrollTarget) holds; lastAnimatedOffset becomes -120 so the first frame
        // scrolls by its distance from that start.
        boolean scrollUp = oldTranslationY < 0;
        boolean scrollDown = oldTranslationY > 0;
        boolean canScroll = (scrollUp && ScrollChecks.canScrollUp(scrollTarget))
                || (scrollDown && ScrollChecks.canScrollDown(scrollTarget));

        if (canScroll) {
            lastAnimatedOffset = oldTranslationY;
            return this;
        } else {
            return null;
        }
    }

    @Override
    public void scrollBy(int offset, int headerId, int footerId) {
        // Set when a header or footer takes the offset; the content itself then goes back to zero
        // translation instead of moving.
        boolean count = false;
        if (headerId != View.NO_ID) {
            View header = contentRoot.findViewById(headerId);
            if (header != null) {
                // A positive offset pushes the header down; any other offset resets a header that
                // is still translated down.
                if (offset > 0) {
                    header.setTranslationY(offset);
                    count = true;
                } else if (header.getTranslationY() > 0) {
                    header.setTranslationY(0f);
                }
            }
        }
        if (footerId != View.NO_ID) {
            View footer = contentRoot.findViewById(footerId);
            if (footer != null) {
                // A negative offset lifts the footer; any other offset resets a footer that is
                // still lifted.
                if (offset < 0) {
                    footer.setTranslationY(offset);
                    count = true;
                } else if (footer.getTranslationY() < 0) {
                    footer.setTranslationY(0f);
                }
            }
        }
        // Example: offset 40 with a header found puts the header at 40 and the content at 0; with
        // no header or footer id the content itself moves to 40.
        if (!count) {
            contentRoot.setTranslationY(offset);
        } else {
            contentRoot.setTranslationY(0f);
        }

        // Views bound by bindViews follow the offset clamped by sign. Example: offset -30 leaves
        // the header at 0 and lifts the footer to -30.
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, offset));
        }
        if (footerView != null) {
            footerView.setTranslationY(Math.min(0, offset));
        }
    }

    @Override
    public void bindViews(final ScrollHostContainer container,
                          View headerView, View footerView) {
        // Runs before any wrapping, so the scroll target is searched under the original view.
        resolveScrollTarget(hostView, container);
        if (headerView != null || footerView != null) {
            this.headerView = headerView;
            this.footerView = footerView;

            ViewGroup originParent = container.getHostView().getLayout();
            ViewGroup newParent = new FrameLayout(hostView.getContext());

            // The wrapper takes the host's index and layout params in the original parent, and the
            // host fills the wrapper.
            int hostIndex = originParent.indexOfChild(hostView);
            originParent.removeView(hostView);
            ViewGroup.LayoutParams pageLayoutParams = hostView.getLayoutParams();
            newParent.addView(hostView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            originParent.addView(newParent, hostIndex, pageLayoutParams);

            this.hostView = newParent;

            if (headerView != null) { // HEADER

                // A clickable view consumes its touches, so taps on the moved header do not fall
                // through to the content beneath it.
                headerView.setClickable(true);

                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                ViewGroup parent = (ViewGroup) headerView.getParent();
                int index = parent.indexOfChild(headerView);

                // The Space keeps the header's measured height at its old index, so the layout
                // keeps its gap while the header is drawn in the wrapper.
                parent.removeView(headerView);
                layoutParams.height = ViewUtils.measureHeight(headerView);

                parent.addView(new Space(hostView.getContext()), index, layoutParams);
                newParent.addView(headerView);
            }

            if (footerView != null) { // FOOTER

                footerView.setClickable(true);

                ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                ViewGroup parent = (ViewGroup) footerView.getParent();
                int index = parent.indexOfChild(footerView);

                parent.removeView(footerView);
                // Copied before the height is overwritten, so the footer keeps its original size
                // in the wrapper while the Space gets the measured height.
                FrameLayout.LayoutParams footerLayoutParams = new FrameLayout.LayoutParams(layoutParams);

                layoutParams.height = ViewUtils.measureHeight(footerView);

                parent.addView(new Space(hostView.getContext()), index, layoutParams);

                // Pins the footer to the bottom of the wrapper.
                footerLayoutParams.gravity = Gravity.BOTTOM;
                newParent.addView(footerView, footerLayoutParams);
            }
        }
    }

    public void resolveScrollTarget(View hostView, ScrollHostContainer hostContainer) {
        // In edit mode the loop still picks a target but attaches nothing to the found views.
        final boolean isDesign = this.hostView.isInEditMode();

        View newTarget = null;
        View oldTarget;
        View rootView = hostView;
        // Each pass searches below the view found by the previous one, and only the first pass may
        // return the root itself. The loop stops when a pass finds nothing new, or when the found
        // view is not a ScrollableView or is an ExcludedScrollView. Each new view found is
        // attached to the container.
        do {
            oldTarget = newTarget;
            newTarget = findScrollableView(rootView, newTarget == null);
            // Each pass searches below the previously found view.
            rootView = newTarget;
            if (newTarget == oldTarget) {
                break;
            } else if (!isDesign) {
                ScrollAttacher.attach(newTarget, hostContainer, this);
            }
        } while (newTarget instanceof ScrollableView && !(newTarget instanceof ExcludedScrollView));

        if (newTarget != null) {
            scrollTarget = newTarget;
        }
    }

    /**
     * Returns the touched child, descending through ViewPagers and views that are not scroll
     * containers. A hit leaf that is not a ViewGroup yields defTarget, because the recursive call
     * returns defTarget for non-ViewGroups.
     */
    public View findTouchedChild(View target, PointF touchOnTarget, View defTarget) {
        if (!(target instanceof ViewGroup) || touchOnTarget == null) {
            return defTarget;
        }

        ViewGroup parent = (ViewGroup) target;
        int childCount = parent.getChildCount();
        PointF childTouchPoint = new PointF();
        // Walks the children from last to first, so the child drawn on top is hit first.
        for (int i = childCount; i > 0; i--) {
            View child = parent.getChildAt(i - 1);
            if (ScrollChecks.isPointInChild(parent, child, touchOnTarget.x, touchOnTarget.y, childTouchPoint)) {
                if (child instanceof ViewPager || !ViewUtils.isScrollContainer(child)) {
                    // Shifts the point into the child's coordinates for the recursive call, then
                    // restores it so the caller's point is unchanged.
                    touchOnTarget.offset(childTouchPoint.x, childTouchPoint.y);
                    child = findTouchedChild(child, touchOnTarget, defTarget);
                    touchOnTarget.offset(-childTouchPoint.x, -childTouchPoint.y);
                }
                return child;
            }
        }

        return defTarget;
    }

    /**
     * Breadth-first search for the first scroll container under parent. With isDefault false,
     * parent itself is skipped and only its descendants count. If nothing is found it returns
     * parent, which is what ends the loop in resolveScrollTarget.
     */
    public View findScrollableView(View parent, boolean isDefault) {
        View ret = null;
        Queue<View> queue = new LinkedList<>(Collections.singletonList(parent));
        while (!queue.isEmpty() && ret == null) {
            View h = queue.poll();
            if (h != null
                    && ((!isDefault && h == parent) || !ViewUtils.isScrollContainer(h))) {
                if (h instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) h;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        queue.add(vg.getChildAt(i));
                    }
                }
            } else {
                ret = h;
            }
        }
        return ret != null ? ret : parent;
    }

    // LISTENER
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the change since the last frame. Example: last -120, frame value -80 scrolls
        // by 40. Lists go through ViewUtils.scrollListBy instead of View.scrollBy.
        int cy = (int) animation.getAnimatedValue();
        try {
            if (scrollTarget instanceof AbsListView) {
                ViewUtils.scrollListBy((AbsListView) scrollTarget, cy - lastAnimatedOffset);
            } else {
                scrollTarget.scrollBy(0, cy - lastAnimatedOffset);
            }
        } catch (Throwable ignored) {
        }
        // Updated even when the scroll threw, so a failed frame is not replayed on the next one.
        lastAnimatedOffset = cy;
    }

    /**
     * Animated value of the previous frame, seeded by createUpdateListener.
     */
    public int lastAnimatedOffset = 0;
    public boolean upEnabled = true;
    public boolean downEnabled = true;

    @Override
    public void setDragEnabled(boolean enabled) {
        this.scrollState.dragEnabled = enabled;
    }

    public View scrollTarget;
    public View headerView;
    public View footerView;

    @NonNull
    @Override
    public View getContentView() {
        return scrollTarget;
    }

    /**
     * Shared by onTouch, setOnScrollListener, setDragEnabled and the two state checks below.
     */
    public ScrollState scrollState = new ScrollState();


    @Override
    public boolean isExpanded() {
        // Needs upEnabled and the state's check against hostView, which is the wrapper once
        // bindViews has wrapped the host.
        return upEnabled && scrollState.canScrollUp(hostView);
    }

    @NonNull
    @Override
    public View getView() {
        return hostView;
    }

    @Override
    public boolean isReady() {
        // Mirrors isExpanded, using downEnabled and the downward check.
        return downEnabled && scrollState.canScrollDown(hostView);
    }

}
