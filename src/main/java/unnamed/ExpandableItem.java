package unnamed;

import com.dorbebex.club.base.base_recycler_adapter.entity.IExpandable;

/**
 * An item that shows its sub-items below it while it is expanded.
 */
public interface ExpandableItem<T> extends IExpandable<T> {
}
