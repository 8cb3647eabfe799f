/*
 * Wraps android.widget.OverScroller. The constructor or create picks the interpolator, and every
 * other method forwards unchanged to mImpl. A caller starts motion with startScroll, fling or
 * springBack, then calls computeScrollOffset each frame and reads getCurrX and getCurrY until
 * motion ends.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

@Deprecated
public final class OverScrollerWrapper {
    /**
     * Public, so callers can reach the OverScroller directly. Calls made on it and calls made
     * through the wrapper act on the same scroll state.
     */
    public OverScroller mImpl;

    /**
     * A null interpolator falls back to OverScroller's own default instead of being passed in.
     */
    public OverScrollerWrapper(Context context, Interpolator interpolator) {
        if (interpolator != null) {
            this.mImpl = new OverScroller(context, interpolator);
        } else {
            this.mImpl = new OverScroller(context);
        }
    }

    @Deprecated
    public static OverScrollerWrapper create(Context context) {
        return create(context, null);
    }

    @Deprecated
    public static OverScrollerWrapper create(Context context, Interpolator interpolator) {
        return new OverScrollerWrapper(context, interpolator);
    }

    @Deprecated
    public void abortAnimation() {
        this.mImpl.abortAnimation();
    }

    @Deprecated
    public boolean computeScrollOffset() {
        // Returns false once the animation has ended. While it returns true it has just advanced
        // the current position, so call it before getCurrX or getCurrY on each frame.
        return this.mImpl.computeScrollOffset();
    }

    @Deprecated
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.mImpl.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Deprecated
    public void flingWithOverScroll(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // overX and overY let the fling run up to that many pixels past the min and max bounds
        // before it springs back within them.
        this.mImpl.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Deprecated
    public float getCurrVelocity() {
        return this.mImpl.getCurrVelocity();
    }

    @Deprecated
    public int getCurrX() {
        return this.mImpl.getCurrX();
    }

    @Deprecated
    public int getCurrY() {
        return this.mImpl.getCurrY();
    }

    @Deprecated
    public int getFinalX() {
        return this.mImpl.getFinalX();
    }

    @Deprecated
    public int getFinalY() {
        return this.mImpl.getFinalY();
    }

    @Deprecated
    public boolean isFinished() {
        return this.mImpl.isFinished();
    }

    @Deprecated
    public boolean isOverScrolled() {
        return this.mImpl.isOverScrolled();
    }

    @Deprecated
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        this.mImpl.notifyHorizontalEdgeReached(startX, finalX, overX);
    }

    @Deprecated
    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        this.mImpl.notifyVerticalEdgeReached(startY, finalY, overY);
    }

    @Deprecated
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        // Returns true when the start point lies outside the given range and a spring-back
        // animation has begun, and false when the point is already in range.
        return this.mImpl.springBack(startX, startY, minX, maxX, minY, maxY);
    }

    @Deprecated
    public void startScroll(int startX, int startY, int dx, int dy) {
        this.mImpl.startScroll(startX, startY, dx, dy);
    }

    @Deprecated
    public void startScrollWithDuration(int startX, int startY, int dx, int dy, int duration) {
        // Same as startScroll, but the scroll lasts the given duration in milliseconds instead of
        // the default.
        this.mImpl.startScroll(startX, startY, dx, dy, duration);
    }
}
