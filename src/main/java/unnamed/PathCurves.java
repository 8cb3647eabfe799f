package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Splits a {@link Path} into segments using {@link Path#approximate(float)}.
 */
public final class PathCurves {

    /**
     *
     * @param path to approximate
     * @param approximateTolerance acceptable error of the approximation
     * @return segments between consecutive approximated points
     * @see Path#approximate(float)
     */
    @RequiresApi(26)
    @NonNull
    public static Collection<CubicSegment> approximateCurves(@NonNull Path path, @FloatRange(from = 0.0) float approximateTolerance) {
        // Each triple is fraction along the path length (0 to 1), x, y. The tolerance must be zero
        // or more.
        float[] curves = path.approximate(approximateTolerance);
        // approximate() returns {fraction, x, y} triples
        final int points = curves.length / 3;
        List<CubicSegment> splittedCurves = new ArrayList<>(points);
        // Starts at 1 so that each pass pairs point i-1 with point i. Fewer than two points give
        // an empty list, and 4 points give at most 3 segments.
        for (int i = 1; i < points; i++) {
            // The curves are chained together
            int endingElement = i * 3;
            int startElement = (i - 1) * 3;
            // currentI and previousI hold the fraction. The J and Rho values hold x and y.
            float currentI = curves[endingElement];
            float currentJ = curves[endingElement + 1];
            float currentRho = curves[endingElement + 2];
            float previousI = curves[startElement];
            float previousJ = curves[startElement + 1];
            float previousRho = curves[startElement + 2];
            // Skip segments with equal fractions or identical end points
            if (currentI != previousI && (currentJ != previousJ || currentRho != previousRho)) {
                // A move inside the path gives two points with the same fraction. Skipping these
                // keeps segments from spanning a jump. Arguments are start point, start fraction,
                // end point, end fraction.
                splittedCurves.add(new CubicSegment(new PointF(previousJ, previousRho), previousI, new PointF(currentJ, currentRho), currentI));
            }
        }
        return splittedCurves;
    }

    @RequiresApi(26)
    @NonNull
    public static Collection<CubicSegment> approximateCurves(@NonNull Path path) {
        // Uses a tolerance of half a pixel.
        return approximateCurves(path, 0.5F);
    }

}
