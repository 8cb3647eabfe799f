/*
 * Wraps android.widget.EdgeEffect, the overscroll glow or stretch shown at list edges, so callers
 * work the same on every API level. The static helpers use API 30 (R) features when the platform
 * has them: the AttributeSet constructor, getDistance and onPullDistance. On older releases they
 * fall back to the plain constructor, a distance of 0 and onPull. The nested EdgeEffectApi30 class
 * holds the R-only calls, and each call there falls back again if it throws. The deprecated
 * instance methods all act on a single EdgeEffect that the object creates and owns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 边缘效果
 * 当列表滚动到顶部或底部，滚动边界
 */
public final class EdgeEffectCompat {

    /**
     * EdgeEffect created by the deprecated constructor and used by every deprecated instance
     * method.
     */
    public EdgeEffect edgeEffect;

    @Deprecated
    public EdgeEffectCompat(Context context) {
        edgeEffect = new EdgeEffect(context);
    }

    @NonNull
    public static EdgeEffect createEdgeEffect(@NonNull Context context,
                                              @Nullable AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return EdgeEffectApi30.create(context, attrs);
        } else {
            return new EdgeEffect(context);
        }
    }

    public static float getDistance(@NonNull EdgeEffect effect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return EdgeEffectApi30.getDistance(effect);
        } else {
            // Before R an edge effect reports no stretch distance, so 0 is returned as if nothing
            // were pulled.
            return 0f;
        }
    }

    public static float pullDistance(@NonNull EdgeEffect effect,
                                     float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return EdgeEffectApi30.pullDistance(effect, deltaDistance, displacement);
        } else {
            // Before R, onPull cannot report how much it consumed, so the whole delta is treated
            // as consumed and returned unchanged.
            pull(effect, deltaDistance, displacement);
            return deltaDistance;
        }
    }

    @Deprecated
    public boolean release() {
        // Starts the release animation, then reports whether the effect has already finished,
        // which tells the caller whether it needs to keep redrawing.
        edgeEffect.onRelease();
        return edgeEffect.isFinished();
    }

    public static void pull(@NonNull EdgeEffect effect, float deltaDistance, float displacement) {
        effect.onPull(deltaDistance, displacement);
    }

    @Deprecated
    public boolean draw(Canvas canvas) {
        return edgeEffect.draw(canvas);
    }

    @Deprecated
    public void finish() {
        edgeEffect.finish();
    }

    @Deprecated
    public boolean isFinished() {
        return edgeEffect.isFinished();
    }

    @Deprecated
    public boolean absorb(int velocity) {
        edgeEffect.onAbsorb(velocity);
        // Always returns true, whatever the platform does with the velocity; pullOffset and pullAt
        // below do the same.
        return true;
    }

    @Deprecated
    public boolean pullOffset(float deltaDistance) {
        edgeEffect.onPull(deltaDistance);
        return true;
    }

    @Deprecated
    public boolean pullAt(float deltaDistance, float displacement) {
        // Routes through the static pull so the displacement variant of onPull is used.
        pull(edgeEffect, deltaDistance, displacement);
        return true;
    }

    @Deprecated
    public void setSize(int width, int height) {
        edgeEffect.setSize(width, height);
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static class EdgeEffectApi30 {

        @DoNotInline
        public static EdgeEffect create(Context context, AttributeSet attrs) {
            try {
                // The AttributeSet constructor exists only from R; if it throws, the effect is
                // built without attributes.
                return new EdgeEffect(context, attrs);
            } catch (Throwable t) {
                return new EdgeEffect(context);
            }
        }

        @DoNotInline
        public static float getDistance(EdgeEffect effect) {
            try {
                return effect.getDistance();
            } catch (Throwable t) {
                return 0f;
            }
        }

        @DoNotInline
        public static float pullDistance(
                EdgeEffect effect, float distance, float size) {
            try {
                // onPullDistance returns the part of the delta the effect actually consumed.
                return effect.onPullDistance(distance, size);
            } catch (Throwable t) {
                // If onPullDistance throws, the older onPull is applied instead and 0 is returned,
                // meaning no consumed distance is reported.
                effect.onPull(distance, size);
                return 0f;
            }
        }

        private EdgeEffectApi30() {
            // This class is not instantiable.
        }
    }
}
