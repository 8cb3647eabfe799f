/*
 * Null-tolerant emptiness and size checks for collections, maps, arrays and a JSONArray: null
 * always counts as empty with size 0. Most names are aliases of isEmpty or size, and checkNotNull
 * rejects a collection holding null.
 */
package unnamed;

import org.json.JSONArray;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具：对 null 安全的判空和取大小。
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    /**
     * True for an empty list as well as for null, not only for null.
     */
    public static boolean isNull(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isEmptyOrNull(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int size(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int getSize(Collection<?> list) {
        return size(list);
    }

    public static int getSize(Object[] array) {
        // Arrays are counted directly, as no size overload takes them.
        return array == null ? 0 : array.length;
    }

    public static int sizeOf(Collection<?> list) {
        return size(list);
    }

    public static int count(Collection<?> list) {
        return size(list);
    }

    public static int getLength(JSONArray array) {
        // A null JSONArray counts as length 0.
        return array == null ? 0 : array.length();
    }

    /** 列表中不得有 null 元素。 */
    public static <T extends Collection<?>> T checkNotNull(T list) {
        // A null list passes through unchanged; collections that reject null lookups may throw
        // from contains itself.
        if (list != null && list.contains(null)) {
            throw new NullPointerException("list contains null");
        }
        return list;
    }
}
