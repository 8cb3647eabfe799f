/*
 * Pairs an ease-in curve and an ease-out curve with a scale factor for animations. forId maps the
 * two ID constants to shared singleton instances, so an easing can be stored as an int and
 * restored. The linear easing returns t unchanged from both curves and keeps the base scale of 1.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class Easing {
    public static final int ID_ACCELERATE_DECELERATE = 0;
    public static final int ID_LINEAR = 1;

    /**
     * Both instances are shared, so forId hands out the same object on every call.
     */
    public static final Easing ACCELERATE_DECELERATE = new AccelerateDecelerateEasing();
    public static final Easing LINEAR = new LinearEasing();

    public abstract float interpolateIn(float t);
    public abstract float interpolateOut(float t);

    public float getScale(float t) {
        return 1f;
    }

    /**
     * Any id other than ID_ACCELERATE_DECELERATE or ID_LINEAR throws IllegalArgumentException.
     */
    public static Easing forId(int id)  {
        switch (id) {
            case ID_ACCELERATE_DECELERATE:
                return ACCELERATE_DECELERATE;
            case ID_LINEAR:
                return LINEAR;
        }
        throw new IllegalArgumentException("Unknown id: " + id);
    }

    public static class AccelerateDecelerateEasing extends Easing {
        public static final float DEFAULT_FACTOR = 3f;

        public final Interpolator accelerateInterpolator;
        public final Interpolator decelerateInterpolator;

        public AccelerateDecelerateEasing() {
            this(DEFAULT_FACTOR);
        }

        /**
         * Android's AccelerateInterpolator with factor f gives t^(2f), and DecelerateInterpolator
         * gives 1 - (1 - t)^(2f). The default factor 3 therefore uses t^6 and 1 - (1 - t)^6.
         */
        public AccelerateDecelerateEasing(float factor) {
            accelerateInterpolator = new AccelerateInterpolator(factor);
            decelerateInterpolator = new DecelerateInterpolator(factor);
        }

        @Override
        public float interpolateIn(float t) {
            return accelerateInterpolator.getInterpolation(t);
        }

        @Override
        public float interpolateOut(float t) {
            return decelerateInterpolator.getInterpolation(t);
        }

        @Override
        public float getScale(float t) {
            // The scale is 1 at both ends, since both curves give 0 at t = 0 and 1 at t = 1. In
            // between, the ease-out curve leads, so the scale dips: at t = 0.5 with factor 3, in =
            // 0.015625 and out = 0.984375, giving 1 / 1.96875 ≈ 0.508.
            return 1f / (1f - interpolateIn(t) + interpolateOut(t));
        }
    }

    public static class LinearEasing extends Easing {
        @Override
        public float interpolateIn(float t) {
            return t;
        }

        @Override
        public float interpolateOut(float t) {
            return t;
        }
    }
}
