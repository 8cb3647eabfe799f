/*
 * Binds each welfare entry to its cell. The cover image is sized to half the window width less
 * fixed margins, with its height a fixed fraction of that width. The icon is then loaded with
 * rounded corners at the same size.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.recommend.fuli.bean.FuliListBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.Nullable;
import unnamed.UserSession;

/**
 * 粉丝福利列表
 */
public class FuliAdapter extends BaseQuickAdapter<FuliListBean.WelfarelistBean, BaseViewHolder> {
    public FuliAdapter(int layoutId, @Nullable List<FuliListBean.WelfarelistBean> datas) {
        super(layoutId, datas);
    }

    @Override
    public void convert(BaseViewHolder helper, FuliListBean.WelfarelistBean item) {
        ViewGroup  layout = helper.getView(R.id.root_layout);
        UserSession.resetMargins(layout);

        //计算view的大小
        //屏幕宽度
        int scareenWidth = getWindowWidth();
        //每个view占屏幕宽度的一半，左右边距写死2 * 19dp
        float shareFansW = (float) (scareenWidth - DensityUtils.dp2px(38)) / 2;
        // Example: with a window width of 1080 px and 38 dp equal to 114 px, shareFansW is (1080 −
        // 114) / 2 = 483.0, so the width is 483 px and the height is round(483 × 0.5590062) = 270
        // px.
        int coverImageSize;
        coverImageSize = Math.round(shareFansW);
        int shareFansH;

        float bilishareFansH = 0.5590062f;
        shareFansH = Math.round(shareFansW * bilishareFansH);

        // Layout position plus one numbers the content description from 1, so the first cell is
        // labelled as image 1.
        setImageSize(helper.getView(R.id.fuli_imageview), coverImageSize, shareFansH, helper.getLayoutPosition() + 1);
        ImageView fuliImage = helper.getView(R.id.fuli_imageview);
        // Loads with the same width and height as the new layout params so the bitmap matches the
        // resized view; 8 is passed as the last argument.
        ImageLoadUtils.loadRoundedSized(getUIContextTag(), item.getIcon(),fuliImage, coverImageSize, shareFansH, 8);

    }

    /**
     * 重新设定view的界面大小
     *
     * @param imageView imageview
     * @param width     宽
     * @param height    高
     */
    public final void setImageSize(ImageView imageView, int width, int height, int postion) {
        // Changes the view's existing layout params in place and reapplies them; a view with no
        // layout params would throw NullPointerException here.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);

        //针对每张图片设置description
        imageView.setContentDescription("星河粉丝福利第" + postion + "张图");

    }

    /**
     * Only passes the list to the base implementation.
     */
    @Override
    public void setNewData(@Nullable List<FuliListBean.WelfarelistBean> data) {
        super.setNewData(data);
    }
}
