/*
 * TabItemProvider over a list of items; it only adds setUiTag, which stores the TagUiCallback in
 * the inherited uiTag field.
 */
package com.dorbebex.club.view.smarttablayout;

import android.content.Context;

import java.util.List;

import unnamed.TagUiCallback;

/**
 * The tabs of the forum's plates.
 */
public class CustomTabAdapter<T> extends TabItemProvider<T> {
    public CustomTabAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * The screen whose context loads the tab images.
     */
    public void setUiTag(TagUiCallback tag) {
        this.uiTag = tag;
    }
}
