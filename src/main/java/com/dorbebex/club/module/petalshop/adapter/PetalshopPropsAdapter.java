/*
 * Binds one prop record to a list row: name, acquisition time and specification go into three text
 * views, the prop image loads at a fixed 60dp square, and the status code picks which of two
 * action views is visible.
 */
package com.dorbebex.club.module.petalshop.adapter;

import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopPropsBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.UserSession;

public class PetalshopPropsAdapter extends MineBaseAdapter<PetalShopPropsBean> {
    public PetalshopPropsAdapter(int i, @Nullable List<PetalShopPropsBean> list) {
        super(i, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PetalShopPropsBean petalShopPropsBean) {

        baseViewHolder.setText(R.id.props_name,petalShopPropsBean.getPropName());
        baseViewHolder.setText(R.id.props_dateline,"获得时间："+petalShopPropsBean.getDateline());
        baseViewHolder.setText(R.id.props_note,petalShopPropsBean.getSpecification());

        // Both sizes are 60dp converted to pixels for this context, e.g. 180x180 at density 3.0;
        // the final 8 is passed through unchanged.
        ImageLoadUtils.loadRoundedSized(getUIContextTag(),petalShopPropsBean.getPropImg(),(ImageView) baseViewHolder.getView(R.id.props_img),
                DensityUtils.dp2px(mContext,60.0F),DensityUtils.dp2px(mContext,60.0F), 8);

        // Status 0 shows only props_use and status 1 shows only props_use2; any other value, e.g.
        // 2, passes false for both.
        baseViewHolder.setVisible(R.id.props_use,petalShopPropsBean.getStatus() == 0);
        baseViewHolder.setVisible(R.id.props_use2,petalShopPropsBean.getStatus() == 1);

    }
}
