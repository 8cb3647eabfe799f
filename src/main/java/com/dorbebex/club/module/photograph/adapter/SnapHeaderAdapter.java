/*
 * Renders each attachment as a tab label that shows its getMimeType text, styled as selected or
 * unselected; inflation of the discover_header_item layout and holder handling come from
 * MineBaseAdapter.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;

import java.util.List;

import unnamed.Nullable;
import unnamed.ResourceUtils;
import unnamed.ThreadDetail;

public class SnapHeaderAdapter extends MineBaseAdapter<ThreadDetail.Attachment> {
    public SnapHeaderAdapter(@Nullable List<ThreadDetail.Attachment> list) {
        super(com.dorbebex.club.R.layout.discover_header_item, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ThreadDetail.Attachment attachment) {
        // The label text is also set as its content description, so accessibility services read
        // the same text.
        TextView textView = (TextView) baseViewHolder.getView(com.dorbebex.club.R.id.item_text);
        textView.setText(attachment.getMimeType());
        textView.setContentDescription(attachment.getMimeType());
        // Both branches set a text color and a background, and the return keeps the selected style
        // from being overwritten, so a recycled label never keeps the look of the other state.
        if (attachment.isSelected()) {
            baseViewHolder.setTextColor(com.dorbebex.club.R.id.item_text, ResourceUtils.getColor(com.dorbebex.club.R.color.find_top_tab_bg_textcolor));
            baseViewHolder.getView(com.dorbebex.club.R.id.item_text).setBackground(HwFansApplication.getInstance().getResources().getDrawable(com.dorbebex.club.R.drawable.shape_discover_header_item_bg));
            return;
        }
        baseViewHolder.setTextColor(com.dorbebex.club.R.id.item_text, ResourceUtils.getColor(com.dorbebex.club.R.color.find_top_tab_bg_textcolor2));
        baseViewHolder.getView(com.dorbebex.club.R.id.item_text).setBackground(HwFansApplication.getInstance().getResources().getDrawable(com.dorbebex.club.R.drawable.shape_discover_header_item2_bg));
    }
}
