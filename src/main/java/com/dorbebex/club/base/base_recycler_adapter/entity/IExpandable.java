package com.dorbebex.club.base.base_recycler_adapter.entity;

import java.util.List;

/**
 * Use to expand a item
 *
 */
public interface IExpandable<T> {

    /**
     * Should return the child item level, the first level is 0
     */
    int getLevel();

    /**
     * Children shown below this item when it is expanded.
     */
    List<T> getSubItems();

    /**
     * Expansion state is kept by the entity itself, not by the adapter.
     */
    boolean isExpanded();

    void setExpanded(boolean expanded);
}
