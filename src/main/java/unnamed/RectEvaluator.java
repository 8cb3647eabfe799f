/*
 * Type evaluator that animates a Rect by interpolating each edge linearly between the start and
 * end values.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {
    public Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect rect) {
        this.reusableRect = rect;
    }

    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        int startLeft = startValue.left;
        // Each edge is start + (int)((end - start) * fraction), so the int cast truncates toward
        // zero. For example, left going from 0 to 100 at fraction 0.255 gives 25.5, which becomes
        // 25. Fractions outside 0–1 extrapolate past the endpoints.
        int left = startLeft + ((int) (((float) (endValue.left - startLeft)) * fraction));
        int startTop = startValue.top;
        int top = startTop + ((int) (((float) (endValue.top - startTop)) * fraction));
        int startRight = startValue.right;
        int right = startRight + ((int) (((float) (endValue.right - startRight)) * fraction));
        int startBottom = startValue.bottom;
        int bottom = startBottom + ((int) (((float) (endValue.bottom - startBottom)) * fraction));
        Rect reusable = this.reusableRect;
        // Without a reusable rect each frame allocates a new Rect; with one, the same instance is
        // changed and returned every time, so callers must copy it to keep a value.
        if (reusable == null) {
            return new Rect(left, top, right, bottom);
        }
        reusable.set(left, top, right, bottom);
        return this.reusableRect;
    }
}
