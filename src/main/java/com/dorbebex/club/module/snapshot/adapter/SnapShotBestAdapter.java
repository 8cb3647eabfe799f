/*
 * Declares a list adapter whose items are of its own type; its convert binds nothing to a row.
 */
package com.dorbebex.club.module.snapshot.adapter;

import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;

import java.util.List;

import unnamed.Nullable;

public class SnapShotBestAdapter extends MineBaseAdapter<SnapShotBestAdapter> {
    public SnapShotBestAdapter(int layoutResId, @Nullable List<SnapShotBestAdapter> data) {
        super(layoutResId, data);
    }

    /**
     * Leaves each row exactly as the layout inflates it.
     */
    @Override
    public void convert(BaseViewHolder helper, SnapShotBestAdapter item) {
    }
}
