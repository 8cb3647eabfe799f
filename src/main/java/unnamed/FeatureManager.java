/*
 * Base class for managers that track which string-named features are enabled. Subclasses supply
 * the enabled set and results wrapped in xc4, and filterNewFeatures compares a request against
 * that set. The application context is kept rather than the caller's context.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class FeatureManager {
    public static final String TAG = "mu1";
    public static final int MAX_FEATURE_COUNT = 100;

    public Context appContext;
    public FeatureStore store;

    public FeatureManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public abstract xc4<Void> removeFeature(int feature);

    public abstract xc4<Void> enableFeatures(List<String> features);

    public abstract xc4<Void> disableFeatures(List<String> features);

    public abstract Set<String> getEnabledFeatures();

    public abstract xc4<FeatureInfo> getFeature(int feature);

    public abstract xc4<List<FeatureInfo>> getAllFeatures();

    public abstract xc4<Integer> countFeatures(FeatureRequest request);

    // Returns the requested features that are not yet enabled
    public List<String> filterNewFeatures(FeatureRequest request) {
        List input = request.getFeatures();
        Set<String> enabled = getEnabledFeatures();
        List<String> newFeatures = new ArrayList<>();
        // A request over 100 entries yields an empty list even when some entries are new; exactly
        // 100 is still processed.
        if (input.size() > MAX_FEATURE_COUNT) {
            Log.e(TAG, "feature nums exceed the limit");
            return newFeatures;
        }
        // Keeps request order and duplicates: request [a, b, a] with enabled {b} gives [a, a].
        for (String feature : (List<String>) input) {
            if (!enabled.contains(feature)) {
                newFeatures.add(feature);
            }
        }
        return newFeatures;
    }

    public static class FeatureType {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
    }
}
