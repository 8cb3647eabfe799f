/*
 * Binds each quick-entry banner in the welfare list. The icon is loaded as a rounded image whose
 * size comes from the screen width. The image is registered for clicks and given a spoken
 * description with its one-based position.
 */
package com.dorbebex.club.module.signdays.adapter;

import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.signdays.bean.SignListBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.UserSession;

public class SignImgAdapter extends BaseQuickAdapter<SignListBean.QuickenterBean, BaseViewHolder> {

    public float width;
    public SignImgAdapter(int layoutResId, @Nullable List<SignListBean.QuickenterBean> data,float  width) {
        super(layoutResId, data);
        this.width = width ;
    }

    @Override
    public void convert(BaseViewHolder holder, SignListBean.QuickenterBean item) {

        int marginPx24 = DensityUtils.dp2px(24.0F);
        //图片宽度：屏幕宽度减去24dp
        int picW = Math.round((UserSession.getScreenWidth(mContext) - marginPx24) / 1f);
        //高：宽
        float picWH = 0.39880952f;
        // With that width, 1008 × 0.39880952 rounds to 402 px, and the image corners are rounded
        // with a radius argument of 8.
        int picH = Math.round(picW * picWH);

        ImageLoadUtils.loadRoundedSized(getUIContextTag(), item.getIcon(), holder.getView(R.id.sign_days_item_img),picW,picH,8);
        holder.addOnClickListener(R.id.sign_days_item_img);
        ImageView img= holder.getView(R.id.sign_days_item_img);
        // The adapter position is zero-based, so the first banner reads as item 1.
        img.setContentDescription("福利列表,当前第"+(holder.getAdapterPosition()+1)+"项");
    }
}
