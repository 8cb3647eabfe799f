/*
 * A vertical staggered grid layout manager that scrolls a requested child rectangle into view only
 * when the focused child would still be visible afterwards. requestChildRectangleOnScreen asks
 * computeScrollToReveal for the needed dx and dy. It then checks those deltas with
 * isFocusedChildVisibleAfterScrolling, and it scrolls instantly or smoothly only when that check
 * passes and there is some distance to move. The visibility check reads RecyclerView's private
 * mTempRect by reflection and writes the focused child's decorated bounds into it.
 */
package com.dorbebex.club.module.forum.layoutmananger;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.utils.RefectUtils;

public class TextClickableStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public TextClickableStaggeredGridLayoutManager(int spanCount) {
        super(spanCount, VERTICAL);


    }

    private void recycleChildren(RecyclerView.Recycler recycler, RecyclerView.State state, boolean isViewRecycler) {
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Returns {dx, dy} for scrollBy; the rect is in child coordinates and is moved into parent
     * space by the child's position minus its own scroll. Example, LTR, padding 0, width 1000: a
     * rect at x 900..1100 gives offScreenLeft 0 and offScreenRight 100, so dx = min(900, 100) =
     * 100. A rect at -50..50 gives dx = -50. A rect at 100..1300, wider than the view, gives
     * min(100, 300) = 100, so its left edge lands on the padding edge rather than being pushed
     * off.
     */
    public final int[] computeScrollToReveal(RecyclerView recyclerView, View child, Rect rect, boolean immediate) {
        final int[] out = new int[2];
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        final int childLeft = child.getLeft() + rect.left - child.getScrollX();
        final int childTop = child.getTop() + rect.top - child.getScrollY();
        final int childRight = childLeft + rect.width();
        final int childBottom = childTop + rect.height();
        final int offScreenLeft = Math.min(0, childLeft - parentLeft);
        final int offScreenTop = Math.min(0, childTop - parentTop);
        final int offScreenRight = Math.max(0, childRight - parentRight);
        final int offScreenBottom = Math.max(0, childBottom - parentBottom);
        // Favor the "start" layout direction over the end when bringing one side or the other
        // of a large rect into view. If we decide to bring in end because start is already
        // visible, limit the scroll such that start won't go out of bounds.
        final int canOnlyScrollLeft = getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL
                ? offScreenRight != 0 ? offScreenRight
                : Math.max(offScreenLeft, childRight - parentRight)
                : offScreenLeft != 0 ? offScreenLeft
                : Math.min(childLeft - parentLeft, offScreenRight);
        // Favor bringing the top into view over the bottom. If top is already visible and
        // we should scroll to make bottom visible, make sure top does not go out of bounds.
        final int canOnlyScrollUp = offScreenTop != 0 ? offScreenTop
                : Math.min(childTop - parentTop, offScreenBottom);
        out[0] = canOnlyScrollLeft;
        out[1] = canOnlyScrollUp;
        return out;
    }

    /**
     * Returns false when no direct child holds or contains focus, so requestChildRectangleOnScreen
     * then declines to scroll. Otherwise it shifts the focused child's decorated bounds, margins
     * included, by the proposed deltas and tests whether any part still overlaps the padded
     * viewport.
     */
    public final boolean isFocusedChildVisibleAfterScrolling(RecyclerView parent, int dx, int dy) {
        final View focusedChild = parent.getFocusedChild();
        if (focusedChild == null) {
            return false;
        }
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getWidth() - getPaddingRight();
        final int parentBottom = getHeight() - getPaddingBottom();
        // RecyclerView's private temp rect, read by reflection
        Rect mTempRect = null;
        try {
            // Any failure reading the field is swallowed, which leaves mTempRect null.
            mTempRect = (Rect) RefectUtils.getField(parent, "mTempRect");
        } catch (Exception e) {
        }

        if (mTempRect == null){
            // Without the rect the check cannot be made, so it answers true and scrolling goes
            // ahead as if the focused child stays visible.
            return true;
        }
        // Writes into the rect owned by the RecyclerView, so whatever it held before is
        // overwritten.
        getDecoratedBoundsWithMargins(focusedChild, mTempRect);

        // Subtracting the delta gives the position after scrolling: a scroll with dy = 100 moves
        // content up by 100 pixels.
        final int left = mTempRect.left - dx;
        final int right = mTempRect.right - dx;
        final int top = mTempRect.top - dy;
        final int bottom = mTempRect.bottom - dy;

        // The comparisons are strict, so a child whose edge only touches the viewport edge, for
        // example bottom == parentTop, counts as not visible.
        return (left < parentRight && right > parentLeft && top < parentBottom && bottom > parentTop);
    }

    /**
     * 仅当焦点子项在滚动后仍可见时才滚动
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        final int[] scrollDistance = computeScrollToReveal(parent, child, rect, immediate);
        final int dx = scrollDistance[0];
        final int dy = scrollDistance[1];
        // Three conditions must all hold: the caller reports the focused child visible, it stays
        // visible after this scroll, and the delta is non-zero. Returning false tells RecyclerView
        // that no scroll was made.
        if (focusedChildVisible && isFocusedChildVisibleAfterScrolling(parent, dx, dy) && (dx != 0 || dy != 0)) {
            if (immediate) {
                // immediate selects an instant jump over an animated scroll.
                parent.scrollBy(dx, dy);
            } else {
                parent.smoothScrollBy(dx, dy);
            }
            return true;
        }

        return false;
    }
}
