/*
 * Blends two packed ARGB int colors for Android property animation: red, green and blue are raised
 * to the power 2.2 before mixing by the fraction and raised to 1/2.2 afterwards, while alpha is
 * mixed directly. One shared instance is reachable through INSTANCE and getInstance.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import android.animation.TypeEvaluator;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    // Interpolates ARGB colors in linear space (gamma 2.2) and converts back.
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Both values must be Integer; any other type fails here with a ClassCastException.
        int startColor = (Integer) startValue;
        float startA = ((float) ((startColor >> 24) & 255)) / 255.0f;
        int startColor2 = (Integer) endValue;
        float startR = (float) Math.pow((double) (((float) ((startColor >> 16) & 255)) / 255.0f), 2.2d);
        float startG = (float) Math.pow((double) (((float) ((startColor >> 8) & 255)) / 255.0f), 2.2d);
        float startB = (float) Math.pow((double) (((float) (startColor & 255)) / 255.0f), 2.2d);
        float endR = (float) Math.pow((double) (((float) ((startColor2 >> 16) & 255)) / 255.0f), 2.2d);
        float endG = (float) Math.pow((double) (((float) ((startColor2 >> 8) & 255)) / 255.0f), 2.2d);
        float endB = (float) Math.pow((double) (((float) (startColor2 & 255)) / 255.0f), 2.2d);
        // Example at fraction 0.5 from black to white: the mixed linear value 0.5 becomes
        // 0.5^(1/2.2) ≈ 0.73, and 0.73 times 255 ≈ 186, which is brighter than the 128 a plain
        // average gives.
        float r = ((float) Math.pow((double) (startR + ((endR - startR) * fraction)), 0.45454545454545453d)) * 255.0f;
        float g = ((float) Math.pow((double) (startG + ((endG - startG) * fraction)), 0.45454545454545453d)) * 255.0f;
        float b = ((float) Math.pow((double) (startB + ((endB - startB) * fraction)), 0.45454545454545453d)) * 255.0f;
        // Alpha is mixed without the gamma step, so halfway between 0 and 255 it gives 127.5,
        // which rounds to 128.
        float startA2 = startA + (((((float) ((startColor2 >> 24) & 255)) / 255.0f) - startA) * fraction);
        return Integer.valueOf((Math.round(startA2 * 255.0f) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b));
    }

    public static ColorEvaluator getInstance() {
        return INSTANCE;
    }
}
