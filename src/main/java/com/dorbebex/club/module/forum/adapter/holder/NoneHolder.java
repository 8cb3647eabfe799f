/*
 * Holder for the empty-state row; it inflates the fixed none layout and binds nothing.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.ViewGroup;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

/**
 * 无数据 Holder
 */
public class NoneHolder extends AbstractBaseViewHolder {

    public NoneHolder(ViewGroup parent) {
        super(parent, R.layout.view_none);
    }
}
