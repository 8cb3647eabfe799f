/*
 * Holder for the load-more row; it only inflates the given layout and adds no behavior of its own.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.NonNull;

/**
 * 加载更多 Holder
 */
public class LoadMoreHolder extends AbstractBaseViewHolder {
    public LoadMoreHolder(@NonNull Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}
