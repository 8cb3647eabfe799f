/*
 * TabItemProvider over a list of items; it only adds setUiCallbackTag, which stores the
 * TagUiCallback in the inherited uiTag field.
 */
package com.dorbebex.club.view.smarttablayout;

import android.content.Context;

import java.util.List;

import unnamed.TagUiCallback;

/**
 * The tabs of the first page's channels.
 */
public class CustomTabProvider<T> extends TabItemProvider<T> {
    public CustomTabProvider(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * The screen whose context loads the tab images.
     */
    public void setUiCallbackTag(TagUiCallback tag) {
        this.uiTag = tag;
    }
}
