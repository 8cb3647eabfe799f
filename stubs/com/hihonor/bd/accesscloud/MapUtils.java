// Stand-in for the maker's access-cloud report kit: map lookups with a fallback.
package com.hihonor.bd.accesscloud;

import java.util.Map;

public final class MapUtils {
    /** The value under key, or defaultValue when the map is null or holds no value there. */
    public static Object getOrDefault(Map<String, ?> map, String key, Object defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        Object value = map.get(key);
        return value != null ? value : defaultValue;
    }
}
