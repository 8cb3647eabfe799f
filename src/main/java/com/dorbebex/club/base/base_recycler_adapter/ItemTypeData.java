/*
 * Pairs a fixed view type with a data item; setData returns the same object, so creation and
 * assignment chain in one expression.
 */
package com.dorbebex.club.base.base_recycler_adapter;

public class ItemTypeData<T> {
    public final int viewType;
    private T data;

    public ItemTypeData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public T getData() {
        return data;
    }

    public ItemTypeData setData(T data) {
        this.data = data;
        return this;
    }
}
