package unnamed;

import androidx.core.view.ViewCompat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;

/**
 * A transition propagation that propagates based on the distance from an edge of a scene
 * root. setPropagationSpeed() can be used to change how quickly the propagation occurs in
 * relation to the duration of the overall {@link Transition}. setSlideEdge() can be used to
 * control which side the propagation should use for calculating distance.
 */
public class SlidePropagation extends ViewVisibilityPropagation {
    /**
     * Divides the duration. At 3, a view at the full extent is delayed by a third of the duration.
     * Must not be 0.
     */
    public float propagationSpeed = 3.0f;
    /**
     * START and END are resolved against layout direction when measuring.
     */
    public int slideEdge = Gravity.BOTTOM;

    @Override
    public long getStartDelay(ViewGroup sceneRoot, Transition transition,
                              TransitionValues startValues, TransitionValues endValues) {
        // With no values on either side there is nothing to delay.
        if (startValues == null && endValues == null) {
            return 0;
        }
        int directionMultiplier = 1;
        Rect epicenter = transition.getEpicenter();
        TransitionValues values = startValues;
        // A view that is visible at the start, or that has no end values, is measured from its
        // start values and gets a negative multiplier, which flips the sign of the delay.
        if (endValues == null || getViewVisibility(startValues) == View.VISIBLE) {
            directionMultiplier = -1;
        } else {
            values = endValues;
        }
        int viewCenterX = getViewX(values);
        int viewCenterY = getViewY(values);
        int[] loc = new int[2];
        sceneRoot.getLocationOnScreen(loc);
        // Scene root bounds on screen, including its current translation.
        int left = loc[0] + Math.round(sceneRoot.getTranslationX());
        int top = loc[1] + Math.round(sceneRoot.getTranslationY());
        int right = left + sceneRoot.getWidth();
        int bottom = top + sceneRoot.getHeight();
        int epicenterX;
        int epicenterY;
        if (epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
        } else {
            // Without an epicenter, the scene root's center is used.
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
        }
        float distance = calculateSlideDistance(sceneRoot, viewCenterX, viewCenterY,
                epicenterX, epicenterY, left, top, right, bottom);
        float maxDistance = getSceneRootExtent(sceneRoot);
        // Example with edge BOTTOM, height 1000, distance 500, duration 300 and speed 3: 300 / 3 *
        // 0.5 = 50 ms.
        float distanceFraction = distance / maxDistance;
        long duration = transition.getDuration();
        // A negative duration means none was set, and 300 ms is used instead.
        if (duration < 0) {
            duration = 300;
        }
        return Math.round((duration * directionMultiplier / propagationSpeed) * distanceFraction);
    }

    public final int calculateSlideDistance(View sceneRoot, int viewCenterX, int viewCenterY,
                                       int epicenterX, int epicenterY, int left, int top, int right, int bottom) {
        int slideDistance;
        int side = this.slideEdge;
        boolean isRtl = ViewCompat.getLayoutDirection(sceneRoot) == View.LAYOUT_DIRECTION_RTL;
        // START and END map to LEFT or RIGHT by layout direction, so RTL mirrors the edge.
        if (side == Gravity.START) {
            side = isRtl ? Gravity.RIGHT : Gravity.LEFT;
        } else if (side == Gravity.END) {
            side = isRtl ? Gravity.LEFT : Gravity.RIGHT;
        }

        switch (side) {
            case Gravity.LEFT:
                // Distance to the opposite edge along the slide axis, plus the offset from the
                // epicenter across it.
                slideDistance = right - viewCenterX + Math.abs(epicenterY - viewCenterY);
                break;
            case Gravity.RIGHT:
                slideDistance = viewCenterX - left + Math.abs(epicenterY - viewCenterY);
                break;
            case Gravity.TOP:
                slideDistance = bottom - viewCenterY + Math.abs(epicenterX - viewCenterX);
                break;
            case Gravity.BOTTOM:
                slideDistance = viewCenterY - top + Math.abs(epicenterX - viewCenterX);
                break;
            // Any other gravity gives distance 0, so no delay.
            default:
                slideDistance = 0;
                break;
        }
        return slideDistance;
    }

    /**
     * Width for horizontal edges, height for everything else.
     */
    public final int getSceneRootExtent(ViewGroup sceneRoot) {
        int side = this.slideEdge;
        if (side == Gravity.LEFT || side == Gravity.RIGHT ||
                side == Gravity.START || side == Gravity.END) {
            return sceneRoot.getWidth();
        } else {
            return sceneRoot.getHeight();
        }
    }

    /**
     * Sets the speed at which the propagation progresses. This parameter
     * effectively controls the fraction of the {@link Transition}'s
     * {@link Transition#getDuration() duration} that it will take for the
     * propagation to reach a target. It may not be 0.
     *
     * @param propagationSpeed the speed at which the propagation progresses.
     */
    public void setPropagationSpeed(float propagationSpeed) {
        if (propagationSpeed == 0) {
            throw new IllegalArgumentException("propagationSpeed may not be 0");
        }
        this.propagationSpeed = propagationSpeed;
    }

    /**
     * Sets the side that is used to calculate the entrance distance of Transitions.
     *
     * @param slideEdge The side that is used to calculate the entrance distance of Transitions.
     */
    public void setSlideEdge(int slideEdge) {
        this.slideEdge = slideEdge;
    }
}
