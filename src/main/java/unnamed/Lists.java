/*
 * One null-tolerant test: null and empty lists both count as empty.
 */
package unnamed;

import java.util.List;

/** List checks. */
public final class Lists {

    private Lists() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
