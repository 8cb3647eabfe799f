/*
 * Treats null as empty, so callers can test a collection or map without checking for null first;
 * the size of a null collection is 0.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe size and emptiness checks of collections and maps.
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
