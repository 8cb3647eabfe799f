/*
 * Declares a list adapter whose items are of its own type; convert is empty, so rows get no item
 * data.
 */
package com.dorbebex.club.module.snapshot.adapter;

import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;

import java.util.List;

import unnamed.Nullable;

public class SnapShotEventAdapter extends MineBaseAdapter<SnapShotEventAdapter> {
    public SnapShotEventAdapter(int layoutResId, @Nullable List<SnapShotEventAdapter> data) {
        super(layoutResId, data);
    }

    /**
     * Writes no item values into the row views.
     */
    @Override
    public void convert(BaseViewHolder helper, SnapShotEventAdapter item) {
    }
}
