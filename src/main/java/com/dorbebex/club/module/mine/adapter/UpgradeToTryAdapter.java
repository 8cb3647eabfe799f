/*
 * Adapter for UpgradeToTryBean rows, with the layout given by the caller. convert binds nothing,
 * so each row shows its layout exactly as inflated.
 */
package com.dorbebex.club.module.mine.adapter;

import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.UpgradeToTryBean;

import java.util.List;

import unnamed.Nullable;

public class UpgradeToTryAdapter  extends MineBaseAdapter<UpgradeToTryBean> {
    public UpgradeToTryAdapter(int layoutResId, @Nullable List<UpgradeToTryBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UpgradeToTryBean item) {

    }


}
