/*
 * Builds FeatureChecker instances that decide whether a type string is supported, using either a
 * sorted allow list or a sorted deny list; denyOnly supports everything except the given strings,
 * and allowOnly supports only them.
 */
package unnamed;

import java.util.Arrays;

public class StringFilters {

    public static FeatureChecker denyOnly(String... filters) {
        return new StringFilter(null, filters);
    }

    public static FeatureChecker allowOnly(String... filters) {
        return new StringFilter(filters, null);
    }

    public static class StringFilter implements FeatureChecker {
        public String[] denyList;

        public String[] allowList;

        /**
         * Each list is copied before sorting so the caller's array keeps its order. Sorting is
         * needed because isSupported uses binary search. A null argument leaves that list null.
         */
        public StringFilter(String[] allow, String[] deny) {
            if (allow != null) {
                allowList = new String[allow.length];
                System.arraycopy(allow, 0, allowList, 0, allowList.length);
                Arrays.sort(allowList);
            }
            if (deny != null) {
                denyList = new String[deny.length];
                System.arraycopy(deny, 0, denyList, 0, denyList.length);
                Arrays.sort(denyList);
            }
        }

        // A deny list takes precedence; with neither list nothing is supported.
        @Override
        public boolean isSupported(String type) {
            // Example: denyOnly("a", "b") supports "c" but not "a", and allowOnly("a") supports
            // "a" and nothing else.
            if (denyList != null) {
                return Arrays.binarySearch(denyList, type) < 0;
            } else if (allowList != null) {
                return Arrays.binarySearch(allowList, type) >= 0;
            }
            return false;
        }
    }
}
