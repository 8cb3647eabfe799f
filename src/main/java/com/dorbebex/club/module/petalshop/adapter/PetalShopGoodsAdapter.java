/*
 * Binds goods-grid cards on the fans_petalshop_goods_item layout: title, price and price label, a
 * status badge chosen by goods_status, an auction price marker chosen by ctypeid, and a square
 * image rounded on its top corners. A null entry keeps its slot but is made invisible, so the grid
 * columns stay aligned. The image size comes from the window width, so that every cell in a
 * two-column row gets the same size.
 */
package com.dorbebex.club.module.petalshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.dorbebex.club.module.petalshop.bean.PetalShopGoodsListBaseBean;

import java.util.List;

import unnamed.DensityUtils;
import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;

/**
 * 礼品中心 - 商品适配器
 */
public class PetalShopGoodsAdapter extends MineBaseAdapter<PetalShopGoodsListBaseBean.PetalShopGoodsBean> {
 
    public PetalShopGoodsAdapter(@Nullable List<PetalShopGoodsListBaseBean.PetalShopGoodsBean> data, String forListType) {
        super(R.layout.fans_petalshop_goods_item,data);
    }

    @Override
    public void convert(BaseViewHolder helper, PetalShopGoodsListBaseBean.PetalShopGoodsBean dataBean) {
        // Visibility is set back explicitly in the else branch, because a recycled view may have
        // been hidden by an earlier null entry.
        if(dataBean==null){
            helper.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.goods_title, dataBean.getName());
        helper.setText(R.id.goods_price, String.valueOf(dataBean.getPrice()));
        helper.setText(R.id.goods_price_text, dataBean.getPrice_name());

        // goods_status 1, 2 and 3 pick their own badges; any other value, including 0, uses the
        // in-progress badge.
        if(dataBean.getGoods_status() == 1){
            helper.setBackgroundRes(R.id.goods_type, R.mipmap.goods_over);
        }else if(dataBean.getGoods_status() == 2){
            helper.setBackgroundRes(R.id.goods_type, R.mipmap.about_begin);
        }else if(dataBean.getGoods_status() == 3){
            helper.setBackgroundRes(R.id.goods_type, R.mipmap.out_of_sight);
        }else{
            helper.setBackgroundRes(R.id.goods_type, R.mipmap.in_progress);
        }

        // The auction price marker is shown for auction goods (ctypeid 3) and hidden for plain
        // exchange goods (ctypeid 1).
        if (dataBean.getCtypeid() == 3) {
            helper.getView(R.id.goods_price_auction).setVisibility(View.VISIBLE);
        }else if(dataBean.getCtypeid() == 1){
            helper.getView(R.id.goods_price_auction).setVisibility(View.GONE);
        }

        loadGoodsImage(helper.getView(R.id.goods_image), dataBean);
    }

    /**
     * 加载商品图片
     *
     * @param imageView 图像视图
     * @param dataBean  商品Bean
     */
    public final void loadGoodsImage(final ImageView imageView, PetalShopGoodsListBaseBean.PetalShopGoodsBean dataBean) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A view without layout params gets a new wrap-content set, so the width and height
        // assignments below always have an object to write to.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Two columns share the window width minus 24dp of spacing. At 1080 px wide and density 3,
        // 24dp is 72 px, so each image is (1080 − 72) / 2 = 504 px square.
        int width = (getWindowWidth() - DensityUtils.dpToPx(24.0f)) / 2;
        layoutParams.width = width;
        layoutParams.height = width;
        imageView.setLayoutParams(layoutParams);

        // The image is requested at the measured size with radius 8, rounding only the top corners
        // to match the card.
        ImageLoadUtils.loadRoundedWithMode(getUIContextTag(), dataBean.getAtt(), imageView, width, width, 8, RoundTransform.RoundType.TOP);
    }
}
