/*
 * Binds each welfare item (name and rounded icon) into a grid cell. The image size is worked out
 * from the window width so that two cells fill a row.
 */
package com.dorbebex.club.module.recommend.fuli.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.recommend.fuli.bean.FuliListBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;

public class FuliListAdapter extends BaseQuickAdapter<FuliListBean.WelfarelistBean, BaseViewHolder> {


    public FuliListAdapter(int layoutResId,  @Nullable List<FuliListBean.WelfarelistBean> data) {
        super( layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FuliListBean.WelfarelistBean listBean) {
        // Window width minus 48dp, split in two; for example, with a 1080px window and dp2px(48) =
        // 144, the width is (1080 − 144) / 2 = 468 and the height is round(468 × 0.5625) = 263,
        // which is 9/16 of the width.
        float originaWidth = (getWindowWidth() - DensityUtils.dp2px( 48)) /2f;
        int width = Math.round(originaWidth);
        int height = Math.round(originaWidth * 0.5625f);

        // The view size is set before loading so the requested image size matches the cell; the
        // last argument 8 goes to loadRoundedSized.
        setImageSize((ImageView) baseViewHolder.getView(R.id.fuli_list_imageview), width, height);
        TextView fuliTitle =baseViewHolder.getView(R.id.fuli_title);
        fuliTitle.setText( listBean.getName());
        ImageLoadUtils.loadRoundedSized(getUIContextTag(),listBean.getIcon(),(ImageView) baseViewHolder.getView(R.id.fuli_list_imageview), width, height,8);
    }

    /**
     * Changes the view's existing layout params in place, so the view must already have params
     * from inflation.
     */
    public final void setImageSize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

}
