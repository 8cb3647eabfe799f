/*
 * Styles one section header TextView in forum lists. Each bind method picks text, size, padding
 * and sometimes height for one kind of section. Three shared helpers set the common pieces:
 * setBaseSubTabText sets 16/20/16/10dp padding and 15dp text; setBaseTabParams sets 48dp height,
 * 16dp text and bold; setRecommendTabText sets 12/14/12/13dp padding and 18sp text. What a header
 * ends up with depends on the order of these calls, because later calls overwrite padding and size
 * set by earlier ones.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.HandPhotoActiveDetailInfo;

import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

public class SubTagHolder extends AbstractBaseViewHolder {

    public final TextView tabView;

    public final View rootView;

    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {

        }
    };

    public SubTagHolder(ViewGroup parent) {
        super(parent, R.layout.item_sub_tab);
        rootView = itemView;
        // Tagging the view with its holder lets code that only has the view find this holder.
        rootView.setTag(this);
        tabView = rootView.findViewById(R.id.sub_tab);
        rootView.setOnClickListener(clickListener);
    }

    /**
     * Goes through setBaseSubTabText first, so any padding or text size set before this call is
     * replaced by the base values.
     */
    public final void setTabText(int stringId, boolean isPlate) {
        setBaseSubTabText();
        tabView.setText(stringId);
        ViewTextUtils.setBoldOutline(tabView);
    }


    public final void setBaseSubTabText() {
        tabView.setPadding(DensityUtils.dp2px(16), DensityUtils.dp2px(20), DensityUtils.dp2px(16), DensityUtils.dp2px(10));
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    }

    public final void setBaseTabParams(){
        ViewGroup.LayoutParams lps = tabView.getLayoutParams();
        // Changes the existing layout params in place, so tabView must already have params; the
        // row height is fixed at 48dp.
        lps.height = DensityUtils.dp2px(48);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        ViewTextUtils.setBoldOutline(tabView);
    }

    public final void setRecommendTabText() {
        tabView.setPadding(DensityUtils.dp2px(12), DensityUtils.dp2px(14), DensityUtils.dp2px(12), DensityUtils.dp2px(13));
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }


    public void bindExtraTopic(boolean isPlate) {
        setBaseTabParams();
        // The top padding depends on the kind of page: 14dp for a plate and 26dp otherwise.
        tabView.setPadding(DensityUtils.dp2px(16),
                DensityUtils.dp2px(isPlate ? 14 : 26),
                DensityUtils.dp2px(16),
                DensityUtils.dp2px(0));
        setTabText(R.string.tag_all_extra_topic, false);
    }

    public void bindFeedbackTab() {
        setTabText(R.string.msg_hot_feedback_tab, true);
    }

    public void bindComment() {
        setBaseTabParams();
        tabView.setText(R.string.tag_comment);
    }

    public void bindRecommend() {
        // The recommend padding and 18sp size are followed by a bold outline, the same as in
        // bindTheme.
        setRecommendTabText();
        ViewTextUtils.setBoldOutline(tabView);
        tabView.setText(R.string.tag_recommend_interest);
    }

    public void bindRecentlyRead() {
        setBaseTabParams();
        tabView.setPadding(DensityUtils.dp2px(16),
                DensityUtils.dp2px(14),
                DensityUtils.dp2px(16),
                DensityUtils.dp2px(0));
        setTabText(R.string.tag_recently_read, false);
    }

    public void bindJingxuan() {
        ViewTextUtils.setBoldOutline(tabView);
        // Unlike the other headers, it sets its own colour and 24dp horizontal and 14dp vertical
        // padding without using a helper.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tabView.setTextColor(ResourceUtils.getColor(R.color.text_b5));
        tabView.setPadding(DensityUtils.dp2px(24),
                DensityUtils.dp2px(14),
                DensityUtils.dp2px(24),
                DensityUtils.dp2px(14));
        tabView.setText(R.string.text_fans_jingxuan);
    }

    public void bindShopProduct() {
        setBaseTabParams();
        tabView.setText(R.string.tag_recommend_shop_product);
    }

    public void bindMainPlate() {
        setTabText(R.string.tag_main_plate, true);
    }

    public void bindPlateType() {
        setTabText(R.string.tag_plate_type, true);
    }

    public void bindSubPlate() {
        setTabText(R.string.sub_tab_sub_plate, true);
    }

    public void bindTheme() {
        setRecommendTabText();
        ViewTextUtils.setBoldOutline(tabView);
        tabView.setText(R.string.tag_recommend_theme);
    }

    public void bindActive(HandPhotoActiveDetailInfo handPhotoDetailInfo) {
        // Uses a minimum height rather than setBaseTabParams' fixed height, so long participation
        // text can wrap onto more lines.
        tabView.setMinHeight(DensityUtils.dp2px(48));
        tabView.setBackgroundColor(ResourceUtils.getColor(R.color.color_dn_ff_26));
        itemView.setBackgroundColor(ResourceUtils.getColor(R.color.color_dn_f7_26));
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // A null info object or zero participants shows the empty-activity text.
        if (handPhotoDetailInfo == null || handPhotoDetailInfo.getJoinnum() == 0) {
            tabView.setText(R.string.active_empty);
        } else {
            // Both counts use plurals so the wording matches the number. For example, 3 joined and
            // 5 published gives the joined phrase for 3 directly followed by the published phrase
            // for 5. Html.fromHtml renders any markup in those strings.
            String joinCount = HwFansApplication.getInstance().getResources()
                    .getQuantityString(R.plurals.joined_num, handPhotoDetailInfo.getJoinnum(),
                            handPhotoDetailInfo.getJoinnum());
            String presentCount = HwFansApplication.getInstance().getResources()
                    .getQuantityString(R.plurals.published_num, handPhotoDetailInfo.getNum(),
                            handPhotoDetailInfo.getNum());
            String content = joinCount + presentCount;
            tabView.setText(Html.fromHtml(content));
        }
    }

    public void bindSnap() {
        setBaseTabParams();
        tabView.setText(R.string.tag_recommend_snap);
        // Padding is applied after setBaseTabParams and leaves no vertical padding, so the text
        // sits within the fixed 48dp height.
        tabView.setPadding(DensityUtils.dp2px(12),
                0,
                DensityUtils.dp2px(12),
                0);
    }

}
