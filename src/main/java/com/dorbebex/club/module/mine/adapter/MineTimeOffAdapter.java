/*
 * Binds limited-time offer rows: each shows a product name, a styled title and a centre-cropped
 * product image. The title styling is built by buildTitleSpan, which turns a '#' marker into a
 * space and greys out and strikes through everything after it.
 */
package com.dorbebex.club.module.mine.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineTimeOffBean;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.Nullable;

public class MineTimeOffAdapter extends MineBaseAdapter<MineTimeOffBean> {

    public MineTimeOffAdapter(@Nullable List<MineTimeOffBean> data) {
        super(R.layout.fans_mine_time_off_item, data);
    }

    /**
     * Lets a subclass or caller reuse the same binding with a different row layout.
     */
    public MineTimeOffAdapter(int layoutResId, @Nullable List<MineTimeOffBean> data) {
        super(layoutResId, data);
    }

	@Override
    public void convert(BaseViewHolder helper, MineTimeOffBean item) {
        String title = item.getTitle();
        helper.setText(R.id.goods_name,item.getProductname());

        helper.setText(R.id.goods_title,buildTitleSpan(title));

        ImageLoadUtils.loadCenterCropDefault(getUIContextTag(),item.getImageurl(), (ImageView)helper.getView(R.id.time_off_goods));
    }

    /**
     * Splits on the first '#': for "新品#原价99" the index is 2, the text becomes "新品 原价99", and the
     * spans cover positions 3 to the end, that is "原价99". Every '#' turns into a space, but only
     * the first one starts the styling. A '#' at index 0, or none at all, leaves the text
     * unstyled.
     */
    public final SpannableString buildTitleSpan(String string){
        int startIndex = string.indexOf("#");
        String titleStr = string.replace("#"," ");
        SpannableString ss = new SpannableString(titleStr);

        if (startIndex > 0) {
            StrikethroughSpan sp = new StrikethroughSpan();
            // The strikethrough is inclusive at its start while the colour span is exclusive,
            // which only matters if text is later inserted at that boundary.
            ss.setSpan(sp, startIndex + 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan styleSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.followed_text_cccccc));
            // 设置部分文字的前景色
            ss.setSpan(styleSpan, startIndex + 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
