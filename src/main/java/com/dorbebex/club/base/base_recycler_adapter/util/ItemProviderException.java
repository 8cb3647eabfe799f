package com.dorbebex.club.base.base_recycler_adapter.util;

/**
 * Throws when can't find the provide for target item
 *
 */
public class ItemProviderException extends NullPointerException {

    /**
     * Subclasses NullPointerException so a missing provider fails like a null lookup.
     */
    public ItemProviderException(String s) {
        super(s);
    }
}
