/*
 * Turns a drag near or past the edges of a view into continuous scrolling of a target view,
 * leaving the actual scroll and the can-scroll checks to subclasses. onTouch maps each pointer
 * position to a signed velocity per axis through computeDelta and stores it in ScrollState. When a
 * direction can scroll, startScroll posts ScrollRunnable, which after an optional activation delay
 * calls scrollBy every animation frame with distances from ScrollState.computeScroll. ScrollState
 * ramps speed up from zero and, once stop is called on lift or cancel, eases it back to zero until
 * isFinished ends the loop. The flags animating, inDelay, hasStarted and pendingCancel are shared
 * between the touch path and the posted runnable.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 拖拽到边界时自动滚动的抽象类
 */
public abstract class EdgeAutoScroller implements View.OnTouchListener {

    /**
     * The two speed limits are in dp per second; the constructor converts them to pixels with the
     * system density, and the setters store them per millisecond.
     */
    public static final int NORMAL_VELOCITY_DP = 315;//最小滑动速度,单位dp/second
    public static final int MAX_VELOCITY_DP = 1575;//最大滑动速度,单位dp/second
    public static final float NO_LIMIT = Float.MAX_VALUE;//最大边界
    public static final float DEFAULT_EDGE_RATIO = .2f;//边界推荐值
    public static final float DEFAULT_SPEED_RATIO = 1f;//加速度推荐值
    public static final int DEFAULT_RAMP_UP_MS = 500; // 启动时间，单位毫秒
    public static final int DEFAULT_MAX_DURATION_MS = 500; // 最大时长，单位毫秒
    public static final float RELATIVE_MIN = 0;//相对宽高
    public static final float RELATIVE_MAX = Float.MAX_VALUE;//相对宽高
    public static final float DEFAULT_EDGE_OFFSET = 0f;
    public static final int EDGE_INSIDE = 0;//拖拽在view边界内
    public static final int EDGE_INSIDE_EXTEND = 1;//拖拽在view内或者左右边界的滑动区域内
    public static final int EDGE_OUTSIDE = 2;//拖拽出view边界
    public static final int MODE_ABSOLUTE = 0;//绝对值宽高
    public static final int MODE_RELATIVE = 1;//相对值宽高（默认）
    public static final int DEFAULT_MODE = MODE_RELATIVE;
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout(); // 最小触碰时间，单位毫秒

    /**
     * Cleared on ACTION_DOWN and set by startScroll, so only the first start in a gesture waits
     * for activationDelay.
     */
    public boolean hasStarted;//本次拖拽是否已启动过滚动
    public boolean enabled;//是否启用自动滚动
    /**
     * Set on ACTION_DOWN; the runnable clears it and sends one ACTION_CANCEL to target on the
     * first frame that actually scrolls.
     */
    public boolean pendingCancel;//是否需要向target发送取消事件
    public int activationDelay;//刚开始拖拽时，滑动的延迟时间
    public Runnable scrollRunnable;//滚动事件
    public final ScrollState scroller = new ScrollState();
    /**
     * True from startScroll until the runnable's first run calls scroller.start; while true,
     * requestStop only clears animating because the scroller has not started yet.
     */
    public boolean inDelay;
    public final Interpolator interpolator = new AccelerateInterpolator();
    public final View target;//接收此Scroller的view
    /**
     * Per-axis arrays, index 0 horizontal and 1 vertical: edgeOffset is a fraction of the view
     * size, maxEdge caps that edge zone in pixels, and acceleration and the velocities hold
     * per-millisecond values.
     */
    public float[] edgeOffset = {0.0F, 0.0F};
    public float[] maxEdge = {Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] acceleration = {0.0F, 0.0F};
    public float[] minVelocity = {0.0F, 0.0F};
    public float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * True while a scroll is scheduled or running; the runnable stops reposting itself once this
     * is false.
     */
    public boolean animating;
    public int edgeType;
    public boolean consumeTouch;//是否消费touch事件

    public EdgeAutoScroller(@NonNull View target) {
        this.target = target;

        // Example with density 2: max becomes (int)(1575*2+0.5)=3150 px/s and min 630 px/s, stored
        // as 3.15 and 0.63 px per ms.
        final float density = Resources.getSystem().getDisplayMetrics().density;
        final int maxVelocityPixel = (int) (MAX_VELOCITY_DP * density + 0.5f);
        setMaxVelocity(maxVelocityPixel, maxVelocityPixel);
        final int minVelocityPixel = (int) (NORMAL_VELOCITY_DP * density + 0.5f);
        setMinVelocity(minVelocityPixel, minVelocityPixel);
        setEdgeType(EDGE_INSIDE_EXTEND);
        setMaxEdge(NO_LIMIT, NO_LIMIT);
        setEdgeOffset(DEFAULT_EDGE_RATIO, DEFAULT_EDGE_RATIO);
        setAcceleration(DEFAULT_SPEED_RATIO, DEFAULT_SPEED_RATIO);
        setActivationDelay(TAP_TIMEOUT);
        setRampUpDuration(DEFAULT_RAMP_UP_MS);
        setMaxDuration(DEFAULT_MAX_DURATION_MS);
    }

    public void sendCancelEvent() {
        long now = SystemClock.uptimeMillis();
        // A cancel event stamped with the current time makes target treat the gesture it is
        // tracking as cancelled; the event is recycled after dispatch.
        MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        target.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    public abstract void scrollBy(int deltaX, int deltaY);//滚动时具体实现

    public abstract boolean canScrollHorizontally(int direction);//是否可以横向滚动

    public abstract boolean canScrollVertically(int direction);//是否可以纵向滚动

    /**
     * 设置开始拖拽后启动滚动的延迟时间
     */
    @NonNull
    public EdgeAutoScroller setActivationDelay(int delayMillis) {
        activationDelay = delayMillis;
        return this;
    }

    /**
     * 设置自动滚动模式，边界内or边界内外
     *
     * @param edgeType 模式
     */
    @NonNull
    public EdgeAutoScroller setEdgeType(int edgeType) {
        this.edgeType = edgeType;
        return this;
    }

    /**
     * @return true if this scroller is interested in receiving input events
     */
    public boolean isEnabled() {
        return enabled;
    }

    public EdgeAutoScroller setEnabled(boolean enabled) {
        // Turning off a scroller that was on stops any scroll under way; turning it on only sets
        // the flag.
        if (this.enabled && !enabled) {
            requestStop();
        }
        this.enabled = enabled;
        return this;
    }

    /**
     * @return true if consuming touch event
     */
    public boolean isConsumeTouch() {
        return consumeTouch;
    }

    public EdgeAutoScroller setConsumeTouch(boolean enabled) {
        this.consumeTouch = enabled;
        return this;
    }

    /**
     * 设置停止滚动时减速的最长时间
     */
    @NonNull
    public EdgeAutoScroller setMaxDuration(int durationMillis) {
        scroller.setMaxDuration(durationMillis);
        return this;
    }

    /**
     * 设置滚动加速的持续时间
     */
    @NonNull
    public EdgeAutoScroller setRampUpDuration(int durationMillis) {
        scroller.setRampUpDuration(durationMillis);
        return this;
    }

    /**
     * 停止滚动
     */
    public final void requestStop() {
        // During the activation delay the scroller has not started, so clearing animating makes
        // the posted runnable return at once; afterwards stop begins a slow-down rather than
        // halting immediately.
        if (inDelay) {
            animating = false;
        } else {
            scroller.stop();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            // ACTION_DOWN has no break and falls through, so the press position is evaluated like
            // a move.
            case MotionEvent.ACTION_DOWN:
                pendingCancel = true;
                hasStarted = false;
            case MotionEvent.ACTION_MOVE:
                // Position and bounds come from the touched view v, while the acceleration is
                // scaled by target's size.
                final float x = computeDelta(0, event.getX(), v.getWidth(), target.getWidth());
                final float y = computeDelta(1, event.getY(), v.getHeight(), target.getHeight());
                scroller.setTargetVelocity(x, y);
                // A new scroll starts only when none is running and the velocity points in a
                // direction a subclass says it can scroll.
                if (!animating && shouldScroll()) {
                    startScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                requestStop();
                break;
        }
        // The event counts as consumed only when consumeTouch is set and a scroll is scheduled or
        // running.
        return consumeTouch && animating;
    }

    /**
     * Sets the maximum values for auto-scrolling  映射为可滚动的取值范围
     *
     * @param relativeX horizontal maximum 映射在横向的修改
     * @param relativeY vertical maximum 映射在纵向的修改
     */
    @NonNull
    public EdgeAutoScroller setMaxEdge(float relativeX, float relativeY) {
        maxEdge[0] = relativeX;
        maxEdge[1] = relativeY;
        return this;
    }

    /**
     * Sets the maximum velocity for auto-scrolling 滚动最大速度
     *
     * @param horizontalPixelsPerSecond in pixels
     * @param verticalPixelsPerSecond   in pixels
     */
    @NonNull
    public EdgeAutoScroller setMaxVelocity(float horizontalPixelsPerSecond,
                                           float verticalPixelsPerSecond) {
        // Per-second values are divided by 1000 because computeScroll multiplies velocity by
        // elapsed milliseconds.
        maxVelocity[0] = horizontalPixelsPerSecond / 1000;
        maxVelocity[1] = verticalPixelsPerSecond / 1000;
        return this;
    }

    /**
     * Sets the minimum velocity for auto-scrolling 滚动最小速度
     *
     * @param horizontalPixelsPerSecond in pixels
     * @param verticalPixelsPerSecond   in pixels
     */
    @NonNull
    public EdgeAutoScroller setMinVelocity(float horizontalPixelsPerSecond,
                                           float verticalPixelsPerSecond) {
        minVelocity[0] = horizontalPixelsPerSecond / 1000;
        minVelocity[1] = verticalPixelsPerSecond / 1000;
        return this;
    }

    /**
     * Expressed as fraction of scrollable area for activation 滑动区域大小
     *
     * @param relativeX horizontal offset fraction 横向fraction
     * @param relativeY vertical offset fraction 竖向fraction
     */
    @NonNull
    public EdgeAutoScroller setEdgeOffset(float relativeX, float relativeY) {
        edgeOffset[0] = relativeX;
        edgeOffset[1] = relativeY;
        return this;
    }

    /**
     * 设置加速度，按每秒的值传入
     *
     * @param relativeX horizontal acceleration
     * @param relativeY vertical acceleration
     */
    @NonNull
    public EdgeAutoScroller setAcceleration(float relativeX, float relativeY) {
        acceleration[0] = relativeX / 1000;
        acceleration[1] = relativeY / 1000;
        return this;
    }

    public boolean shouldScroll() {
        // Either axis is enough, as long as its direction is non-zero and the subclass can scroll
        // that way.
        final int vertical = scroller.getDirectionY();
        final int horizontal = scroller.getDirectionX();
        return (vertical != 0 && canScrollVertically(vertical)) || (horizontal != 0 && canScrollHorizontally(horizontal));
    }

    public final void startScroll() {
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollRunnable();
        }
        animating = true;
        inDelay = true;
        // Only the first start in a gesture waits for activationDelay; a restart within the same
        // gesture runs the runnable at once.
        if (!hasStarted && activationDelay > 0) {
            ViewCompat.postOnAnimationDelayed(target, scrollRunnable, activationDelay);
        } else {
            scrollRunnable.run();
        }
        hasStarted = true;
    }

    public class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            if (!animating) {
                return;
            }

            // The first run after startScroll starts the ramp-up, so the ramp is timed from when
            // scrolling really begins rather than from the touch.
            if (inDelay) {
                // delay has passed, so start the scroll 延迟后自动开启滚动
                inDelay = false;
                scroller.start();
            }

            // isFinished becomes true only after stop and its slow-down time have passed, so
            // either a finished slow-down or a blocked direction ends the loop.
            if (scroller.isFinished() || !shouldScroll()) {
                // if the scroller has finished or can no longer scroll, stop animating
                animating = false;
                return;
            }
            if (pendingCancel) {
                pendingCancel = false;
                sendCancelEvent();
            }
            // Each frame takes the distances since the previous frame and then reposts itself for
            // the next animation frame.
            scroller.computeScroll();
            int currentX = scroller.getDeltaX();
            int currentY = scroller.getDeltaY();
            scrollBy(currentX, currentY);
            ViewCompat.postOnAnimation(target, this);
        }
    }

    public final float computeDelta(int index, float relative, float bound, float scrollBound) {
        // delta is a signed ratio in [-1, 1]; 0 means the point lies outside both edge zones,
        // giving zero velocity.
        final float delta = computeInterpolatedDelta(edgeOffset[index], bound, maxEdge[index], relative);
        if (delta == 0) {
            return 0;
        }
        final float accel = acceleration[index];
        final float minVel = minVelocity[index];
        final float maxVel = maxVelocity[index];
        // Acceleration is per pixel of target size per ms; the default 0.001 on a 1000 px target
        // gives scaledAccel 1.
        final float scaledAccel = accel * scrollBound;
        // The magnitude is clamped between the minimum and maximum velocity and the sign restored:
        // delta -0.5625 gives 0.5625, raised to the 0.63 px/ms minimum, so -0.63 is returned.
        if (delta > 0) {
            return clamp(delta * scaledAccel, minVel, maxVel);
        } else {
            return -clamp(-delta * scaledAccel, minVel, maxVel);
        }
    }

    public final float computeInterpolatedDelta(float edgeFraction, float bound, float max, float relative) {
        // Example: bound 1000 and fraction 0.2 give a 200 px zone; at relative 50, before is
        // 1-50/200=0.75 and after is 0, so delta -0.75 becomes -0.5625 through the accelerate
        // curve, a scroll toward the start.
        final float offset = clamp(bound * edgeFraction, 0, max);
        final float before = computeEdgeRatio(relative, offset);
        // The far edge is measured as distance from the end, so one function serves both edges,
        // and a point inside both zones gets their difference.
        final float after = computeEdgeRatio(bound - relative, offset);
        final float delta = after - before;
        return clamp((delta < 0)
                ? -interpolator.getInterpolation(-delta)
                : (delta > 0)
                ? interpolator.getInterpolation(delta) : 0, -1, 1);
    }

    /**
     * 根据模式确定是否滑动分别处理
     */
    public final float computeEdgeRatio(float point, float offset) {
        // A zero-width zone disables scrolling on that axis.
        if (offset == 0) {
            return 0;
        }
        switch (edgeType) {
            case EDGE_INSIDE:
            case EDGE_INSIDE_EXTEND:
                // Inside the zone the ratio rises linearly from 0 at its inner border to 1 at the
                // edge; for EDGE_INSIDE_EXTEND a point past the edge keeps ratio 1, but only while
                // a scroll is already running.
                if (point < offset) {
                    if (point >= 0) {
                        return 1 - point / offset;
                    } else if (animating && edgeType == EDGE_INSIDE_EXTEND) {
                        return 1;
                    }
                }
                break;
            case EDGE_OUTSIDE:
                // EDGE_OUTSIDE reacts only beyond the edge and grows with distance: 100 px out
                // with a 200 px zone gives 0.5, and results above 1 are clamped by
                // computeInterpolatedDelta.
                if (point < 0) {
                    return point / -offset;
                }
                break;
        }
        return 0;
    }

    /**
     * Time-based speed curve; all times come from AnimationUtils.currentAnimationTimeMillis, and
     * stopTime -1 means no stop has been requested.
     */
    public static class ScrollState {
        public int rampUpDuration;//加速的持续时间
        public int maxDuration;//最大停止时长
        public long startTime = Long.MIN_VALUE;//开始时间
        public int stopDuration;//停止时长
        public long stopTime = -1;//停止时间
        public float stopProgress;//停止幅度
        public long lastUpdateTime = 0;//上次更新时间
        public int deltaX = 0;//横向滑动距离，默认为0
        public int deltaY = 0;//纵向滑动距离，默认为0
        public float targetVelocityX;//横向滑动速度
        public float targetVelocityY;//纵向滑动速度

        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        public void setRampUpDuration(int rampUpDuration) {
            this.rampUpDuration = rampUpDuration;
        }

        /**
         * 重新计算滑动距离
         */
        public void computeScroll() {
            // lastUpdateTime stays 0 until start, so calling this before start throws.
            if (lastUpdateTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long time = AnimationUtils.currentAnimationTimeMillis();
            float value = easeOut(getProgress(time));
            final long current = time;
            long duration = current - lastUpdateTime;
            lastUpdateTime = current;
            // Example: multiplier 1, 16 ms since the last frame and 0.63 px/ms give 10.08,
            // truncated to 10 px; the fraction is dropped each frame.
            float distance = value * duration;
            deltaX = (int) (distance * targetVelocityX);
            deltaY = (int) (distance * targetVelocityY);
        }

        public final float getProgress(long fromTime) {
            if (fromTime < startTime) {
                return 0;
            }
            // After a stop, progress runs from 1-stopProgress to 1 over stopDuration; since
            // easeOut(p) equals easeOut(1-p), the speed carries on from where the ramp left it.
            final long endTime = stopTime;//停止时间，默认为-1
            if (endTime < 0 || fromTime < endTime) {//在滚动过程中,不需要手动停止
                // Before a stop, progress climbs from 0 to 0.5 over rampUpDuration and then stays
                // at 0.5.
                return clamp((fromTime - startTime) / (float) rampUpDuration, 0, 1) * .5f;
            }
            //已请求停止
            return (1 - stopProgress)
                    + clamp((fromTime - endTime) / (float) stopDuration, 0, 1) * stopProgress;
        }

        public boolean isFinished() {
            return stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > stopTime + stopDuration;
        }

        public final float easeOut(float relative) {
            // The curve 4p(1-p) is 0 at p 0, peaks at 1 at p 0.5 and returns to 0 at p 1; p 0.25
            // and p 0.75 both give 0.75.
            return -4f * relative * relative + 4f * relative;
        }

        public void stop() {
            long time = AnimationUtils.currentAnimationTimeMillis();
            // The slow-down lasts as long as the scroll has run so far, capped at maxDuration:
            // stopping 300 ms in with a 500 ms cap gives 300 ms.
            stopDuration = (int) (time - startTime);
            stopDuration = clampInt(stopDuration, 0, maxDuration);
            // stopProgress is read before stopTime is set, so getProgress still takes the ramp-up
            // branch here.
            stopProgress = getProgress(time);
            stopTime = time;
        }

        public void setTargetVelocity(float velocityXRatio, float velocityYRatio) {
            targetVelocityX = velocityXRatio;
            targetVelocityY = velocityYRatio;
        }

        public void start() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            stopTime = -1;
            // Setting lastUpdateTime to startTime makes the first computeScroll measure elapsed
            // time from this moment.
            lastUpdateTime = startTime;
            stopProgress = .5f;
            deltaX = 0;
            deltaY = 0;
        }

        public int getDeltaX() {
            return deltaX;
        }

        public int getDeltaY() {
            return deltaY;
        }

        public int getDirectionX() {
            // A zero velocity gives 0/0 = NaN, which the int cast turns into 0; otherwise the
            // result is -1 or 1.
            return (int) (targetVelocityX / Math.abs(targetVelocityX));
        }

        public int getDirectionY() {
            return (int) (targetVelocityY / Math.abs(targetVelocityY));
        }
    }

    /**
     * Bounds are inclusive; NaN passes through unchanged because both comparisons are false.
     */
    public static float clamp(float n, float low, float hi) {
        return n > hi ? hi : n < low ? low : n;
    }

    public static int clampInt(int n, int low, int hi) {
        return n > hi ? hi : n < low ? low : n;
    }
}
