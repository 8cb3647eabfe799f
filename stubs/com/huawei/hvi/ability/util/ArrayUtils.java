// Stand-in for the maker's video ability library: array and collection helpers.
package com.huawei.hvi.ability.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ArrayUtils {
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** The map's values that are of that type, in the map's order. */
    public static <T> List<T> objToList(Map<?, ?> map, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (map != null) {
            for (Object value : map.values()) {
                if (type.isInstance(value)) {
                    list.add(type.cast(value));
                }
            }
        }
        return list;
    }
}
