/*
 * Derives a set of immutable viewing-condition parameters from a white point, an adapting
 * luminance, a background lightness, a surround value and a discounting flag. The parameters are
 * exposed through public fields and matching getters. All derivation happens once in
 * fromViewingConditions: it feeds the white point through ColorSpaceUtil.RGB_TO_LMS, computes
 * per-channel adaptation factors and a compressed white response, and hands the results to the
 * constructor. DEFAULT_MODEL is one such instance, built when the class loads.
 */
package unnamed;

public final class CamAppearanceModel {
    /**
     * Shared default built from the D65 white point, an adapting luminance scaled from
     * ColorSpaceUtil.lstarToY(50), a background of L* 50 and surround 2.0, without discounting.
     */
    public static final CamAppearanceModel DEFAULT_MODEL = fromViewingConditions(
            ColorSpaceUtil.D65_WHITE_POINT,
            (float) ((63.66197723675813d * ((double) ColorSpaceUtil.lstarToY(50.0f))) / 100.0d),
            50.0f,
            2.0f,
            false);
    public final float achromaticResponse;
    public final float backgroundRatio;
    public final float fourthRootLuminanceAdaptation;
    public final float impact;
    public final float luminanceAdaptation;
    public final float nbb;
    public final float ncb;
    public final float[] rgbFactors;
    public final float surroundFactor;
    public final float z;

    /**
     * Stores the values as given, with no checks. The parameter order differs from the field
     * declaration order, so positional callers must follow this signature.
     */
    public CamAppearanceModel(float backgroundRatio, float achromaticResponse, float nbb, float ncb, float impact, float surroundFactor, float[] rgbFactors, float luminanceAdaptation, float fourthRootLuminanceAdaptation, float z) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.nbb = nbb;
        this.ncb = ncb;
        this.impact = impact;
        this.surroundFactor = surroundFactor;
        this.rgbFactors = rgbFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootLuminanceAdaptation = fourthRootLuminanceAdaptation;
        this.z = z;
    }

    @NonNull
    public static CamAppearanceModel fromViewingConditions(
            @NonNull float[] whitePoint,
            float adaptingLuminance,
            float backgroundLstar,
            float surround,
            boolean discounting)
    {
        float[][] matrix = ColorSpaceUtil.RGB_TO_LMS;
        float[] xyz = whitePoint;
        // rW, gW and bW are the white point multiplied by the 3x3 matrix, one row each; these
        // per-channel white values scale the adaptation factors and the compressed response below.
        float rW = (matrix[0][0] * xyz[0]) + (matrix[0][1] * xyz[1]) + (matrix[0][2] * xyz[2]);
        float gW = (matrix[1][0] * xyz[0]) + (matrix[1][1] * xyz[1]) + (matrix[1][2] * xyz[2]);
        float bW = (matrix[2][0] * xyz[0]) + (matrix[2][1] * xyz[1]) + (matrix[2][2] * xyz[2]);
        // Maps surround to f = surround / 10 + 0.8, so surround 2.0 gives 1.0 and surround 0 gives
        // 0.8; f is stored as surroundFactor.
        float f = (surround / 10.0f) + 0.8f;
        // Impact is chosen in two pieces split at f = 0.9. For f = 1.0 the upper piece gets
        // fraction (1.0 - 0.9) * 10 = 1.0 between 0.59 and 0.69; for f = 0.8 the lower piece gets
        // fraction 0 between 0.525 and 0.59.
        float impact = f >= 0.9d
                ? ColorSpaceUtil.lerp(0.59f, 0.69f, (f - 0.9f) * 10.0f)
                : ColorSpaceUtil.lerp(0.525f, 0.59f, (f - 0.8f) * 10.0f);
        // Discounting forces a degree of 1; otherwise the degree rises with adaptingLuminance
        // through a decaying exponential and is scaled by f.
        float rawAdaptation = discounting
                ? 1.0f
                : f * (1.0f - (((float) Math.exp(((-adaptingLuminance) - 42.0f) / 92.0f)) * 0.2777778f));
        float adaptation = rawAdaptation;
        // Clamps the degree to [0, 1] so the blend below stays between its two extremes.
        if (rawAdaptation > 1.0d) {
            adaptation = 1.0f;
        } else if (rawAdaptation < 0.0d) {
            adaptation = 0.0f;
        }
        // With adaptation = 1 each factor is 100 / channel white. With adaptation = 0 each factor
        // is 1.
        float[] rgbFactors = new float[]{
                (100.0f / rW) * adaptation + 1.0f - adaptation,
                (100.0f / gW) * adaptation + 1.0f - adaptation,
                (100.0f / bW) * adaptation + 1.0f - adaptation
        };
        // k shrinks as adaptingLuminance grows. luminanceAdaptation blends adaptingLuminance
        // itself, with weight k^4, and a cube-root term, with weight (1 - k^4)^2. At
        // adaptingLuminance 0, k is 1 and the result is 0, so the compressed values, the
        // achromatic response and the fourth root below are all 0 too.
        float k = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
        float k4 = k * k * k * k;
        float k4f = 1.0f - k4;
        float luminanceAdaptation = (k4 * adaptingLuminance)
                + (0.1f * k4f * k4f * ((float) Math.cbrt(5.0d * adaptingLuminance)));
        // backgroundRatio is the background's Y divided by the white point's Y component, and z
        // and nbb depend on it alone. A ratio of 0 gives nbb = 0.725 / 0, which is float infinity.
        float backgroundRatio = ColorSpaceUtil.lstarToY(backgroundLstar) / whitePoint[1];
        float z = 1.48f + ((float) Math.sqrt(backgroundRatio));
        float nbb = 0.725f / ((float) Math.pow(backgroundRatio, 0.2d));
        // Each channel multiplies its adaptation factor, luminanceAdaptation and its white value,
        // divides by 100, and raises the result to 0.42.
        float[] rgbFactors2 = new float[]{
                (float) Math.pow(rgbFactors[0] * luminanceAdaptation * rW / 100.0d, 0.42d),
                (float) Math.pow(rgbFactors[1] * luminanceAdaptation * gW / 100.0d, 0.42d),
                (float) Math.pow(rgbFactors[2] * luminanceAdaptation * bW / 100.0d, 0.42d)
        };
        // Compresses each value x to 400x / (x + 27.13), which is 0 at x = 0 and approaches 400 as
        // x grows.
        float[] adapted = new float[]{
                (rgbFactors2[0] * 400.0f) / (rgbFactors2[0] + 27.13f),
                (rgbFactors2[1] * 400.0f) / (rgbFactors2[1] + 27.13f),
                (400.0f * rgbFactors2[2]) / (rgbFactors2[2] + 27.13f)
        };
        // The achromatic response weights the compressed white as 2R + G + 0.05B and scales it by
        // nbb. nbb is passed for both nbb and ncb, so instances built here always hold equal
        // values in the two fields.
        return new CamAppearanceModel(
                backgroundRatio,
                ((adapted[0] * 2.0f) + adapted[1] + (adapted[2] * 0.05f)) * nbb,
                nbb,
                nbb,
                impact,
                f,
                rgbFactors,
                luminanceAdaptation,
                (float) Math.pow(luminanceAdaptation, 0.25d),
                z
        );
    }

    public float getAchromaticResponse() {
        return this.achromaticResponse;
    }

    public float getImpact() {
        return this.impact;
    }

    public float getLuminanceAdaptation() {
        return this.luminanceAdaptation;
    }

    public float getFourthRootLuminanceAdaptation() {
        return this.fourthRootLuminanceAdaptation;
    }

    public float getBackgroundRatio() {
        return this.backgroundRatio;
    }

    public float getNbb() {
        return this.nbb;
    }

    public float getSurroundFactor() {
        return this.surroundFactor;
    }

    public float getNcb() {
        return this.ncb;
    }

    /**
     * Returns the stored array itself, the same instance that was computed in
     * fromViewingConditions or passed to the constructor.
     */
    @NonNull
    public float[] getRgbFactors() {
        return this.rgbFactors;
    }

    public float getZ() {
        return this.z;
    }
}
