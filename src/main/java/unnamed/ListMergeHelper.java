/*
 * Only an empty, non-null target gets previous appended; otherwise, or with a null argument,
 * nothing changes.
 */
package unnamed;

import java.util.List;

/**
 * 刷新列表：新结果为空时保留原来的内容
 */
public class ListMergeHelper {

    public static <T> void merge(List<T> target, List<T> previous) {
        if (target != null && target.isEmpty() && previous != null) {
            target.addAll(previous);
        }
    }
}
