package com.dorbebex.club.base.base_recycler_adapter.entity;

/**
 * Lets one list mix entities whose views differ by the returned type.
 */
public interface MultiItemEntity extends unnamed.MultiItem {
    /**
     * Entity type
     *
     * @return item type
     */
    int getItemType();
}
