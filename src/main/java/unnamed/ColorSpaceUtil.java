/*
 * Converts between packed ARGB colors, CIE XYZ, luminance Y and L* lightness. Channels are first
 * linearized onto a 0–100 scale and then multiplied by RGB_TO_Y, whose middle row alone gives Y.
 * yToLstar and lstarToY map between Y and L*. lstarToArgb goes from L* back to a gray ARGB through
 * XYZ scaled by D65_WHITE_POINT. Alpha is ignored on input.
 */
package unnamed;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class ColorSpaceUtil {
    private static final float XYZ_BLACK_POINT_X = 95.047f;

    private static final float XYZ_BLACK_POINT_Y = 100f;

    private static final float XYZ_BLACK_POINT_Z = 108.883f;

    public static final float[][] RGB_TO_Y;

    public static final float[][] RGB_TO_LMS;

    public static final float[][] LMS_TO_RGB;

    public static final float[] D65_WHITE_POINT;

    static {
        // These three values scale the normalized X, Y and Z in lstarToArgb onto the ranges that
        // ColorUtils.XYZToColor expects.
        D65_WHITE_POINT = new float[]{XYZ_BLACK_POINT_X, XYZ_BLACK_POINT_Y,
                XYZ_BLACK_POINT_Z};

        // linear sRGB -> XYZ
        RGB_TO_Y =
                new float[][]{
                        {0.41233894f, 0.35762063f, 0.18051042f},
                        {0.2126f, 0.7152f, 0.0722f},
                        {0.01932141f, 0.11916382f, 0.9503448f}
                };

        RGB_TO_LMS =
                new float[][]{
                        {0.401288f, 0.650173f, -0.051461f},
                        {-0.250268f, 1.204414f, 0.045854f},
                        {-0.002079f, 0.048952f, 0.953127f}
                };
        LMS_TO_RGB =
                new float[][]{
                        {1.8620678f, -1.0112547f, 0.14918678f},
                        {0.38752654f, 0.62144744f, -0.00897398f},
                        {-0.0158415f, -0.03412294f, 1.0499644f}
                };
    }

    @NonNull
    public static float[] rgbToXyz(int argb) {
        float r = linearizeChannel(Color.red(argb));
        float g = linearizeChannel(Color.green(argb));
        float b = linearizeChannel(Color.blue(argb));
        // Each output is one matrix row dotted with the linear channels, so pure white (r = g = b
        // = 100) gives Y = 100.
        float x =
                RGB_TO_Y[0][0] * r
                        + RGB_TO_Y[0][1] * g
                        + RGB_TO_Y[0][2] * b;
        float y =
                RGB_TO_Y[1][0] * r
                        + RGB_TO_Y[1][1] * g
                        + RGB_TO_Y[1][2] * b;
        float z =
                RGB_TO_Y[2][0] * r
                        + RGB_TO_Y[2][1] * g
                        + RGB_TO_Y[2][2] * b;
        return new float[]{x, y, z};
    }

    public static float rgbToY(int argb) {
        float r = linearizeChannel(Color.red(argb));
        float g = linearizeChannel(Color.green(argb));
        float b = linearizeChannel(Color.blue(argb));
        // Same as the y component of rgbToXyz, computed without the other two rows.
        return r * RGB_TO_Y[1][0] + g * RGB_TO_Y[1][1] + b * RGB_TO_Y[1][2];
    }

    public static int lstarToArgb(float lstar) {
        // Values outside 1..99 are clamped to opaque black or opaque white before any conversion.
        if (lstar < 1) {
            return 0xFF000000;
        } else if (lstar > 99) {
            return 0xFFFFFFFF;
        }
        // L* -> XYZ with a* = b* = 0, scaled by the white point
        float fy = (lstar + 16) / 116;
        // At or below L* 8 a linear segment replaces the cube. For L* = 50, fy = 66/116 ≈ 0.569
        // and normalized Y ≈ 0.184, which is 18.4 after scaling.
        float yNormalized = lstar > 8 ? fy * fy * fy : lstar / 903.2963f;
        float cubeFy = fy * fy * fy;
        // With a* = b* = 0 the X and Z curves share fy, so both normalized values come out equal.
        boolean aboveEpsilon = cubeFy > 0.008856452f;
        float xNormalized = aboveEpsilon ? cubeFy : (116 * fy - 16) / 903.2963f;
        float zNormalized = aboveEpsilon ? cubeFy : (116 * fy - 16) / 903.2963f;
        float x = xNormalized * D65_WHITE_POINT[0];
        float y = yNormalized * D65_WHITE_POINT[1];
        float z = zNormalized * D65_WHITE_POINT[2];
        return ColorUtils.XYZToColor(x, y, z);
    }

    public static float argbToLstar(int argb) {
        return yToLstar(rgbToY(argb));
    }

    public static float yToLstar(float y) {
        float yNormalized = y / 100;
        // Very dark values take the linear branch; the rest use a cube root. Y = 18.4 gives
        // cbrt(0.184) ≈ 0.569 and L* ≈ 50, the inverse of the lstarToArgb example.
        if (yNormalized <= 0.008856452f) {
            return yNormalized * 903.2963f;
        }
        return (float) Math.cbrt(yNormalized) * 116 - 16;
    }


    public static float lstarToY(float lstar) {
        float yNormalized =
                lstar > 8 ? (float) Math.pow((lstar + 16.0) / 116.0, 3) : lstar / 903.2963f;
        float y = yNormalized * 100;
        return y;
    }

    /**
     * Not clamped: amount 0 gives start, 1 gives stop, and values outside 0..1 extrapolate.
     */
    public static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }

    public static float linearizeChannel(int val) {
        // Maps a 0–255 channel to linear light times 100: 255 gives 100, 0 gives 0, and small
        // values use the straight-line segment.
        float normalized = val / 255f;
        return (normalized <= 0.04045f ?
                normalized / 12.92f :
                (float) Math.pow((normalized + .055f) / 1.055f, 2.4f)) * 100;
    }

}
