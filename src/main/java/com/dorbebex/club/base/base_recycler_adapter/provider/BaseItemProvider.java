package com.dorbebex.club.base.base_recycler_adapter.provider;

import android.content.Context;

import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;

import java.util.List;

/**
 * ItemProvider are use to help the adapter in different ViewType;
 *
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /**
     * Set by the owning adapter, not by the provider; null until then.
     */
    public Context mContext;
    /**
     * it fits the fullData list
     */
    public List<T> mData;

    /**
     * Layout resIds in the child provider
     *
     * @return layout resIds
     * <p>
     */
    public abstract int layout();

    /**
     * Child item ViewType,ViewType must be unique
     *
     * @return child item ViewType
     */
    public abstract int viewType();

    /**
     * item convert in the child provider
     *
     * @param helper   A fully initialized helper.
     * @param data     The item data that bind the helper.
     * @param position The position of the data in the data set.
     */
    public abstract void convert(V helper, T data, int position);

    /**
     * Default does nothing, so providers override only the clicks they handle.
     */
    public void onClick(V helper, T data, int position) {
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
