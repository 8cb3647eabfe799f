/*
 * Fills one description TextView in a blog detail list in one of several modes: floor metadata, a
 * feedback tip, a reward or content line with an optional red value, or an edit tip. bindInfo
 * builds a newline-separated string from view count, post date, area, source and edit message,
 * then sets margins and padding by whether the floor is the host post. Each mode sets only some of
 * text, size, colour and margins, so whatever a mode leaves unset keeps the value the previous
 * binding gave it.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class SimpleTextHolder extends AbstractBaseViewHolder {

    public View rootView;

    public TextView descriptionView;

    public SimpleTextHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_simple_text);
        rootView = itemView;
        // Tagging the view with its holder lets code that only has the view get back to this
        // holder.
        rootView.setTag(this);
        descriptionView = rootView.findViewById(R.id.tv_description);
    }

    public void bindInfo(BlogDetailInfo detailInfo, BlogFloorInfo floorInfo, boolean isWhiteMode) {
        if (detailInfo == null) {
            return;
        }

        // A host-post floor with a positive count starts with a view-count label, e.g. 1200 gives
        // the label followed by " 1200"; zero or negative counts add nothing.
        int showViews = detailInfo.getShowViews();
        StringBuffer sb = new StringBuffer();
        boolean isHostPost = floorInfo.isHostPost();
        if (isHostPost && showViews > 0) {
            sb.append("\u9605\u8bfb\u6570");
            sb.append(" ").append(showViews);
        }

        // The date, area and source lines appear only on the host post, and only when special is
        // 10, a video exists or istheme is nonzero.
        if (isHostPost && (detailInfo.getSpecial() == 10
                || detailInfo.getVideo() != null || ViewTextUtils.isNonZero(detailInfo.getIstheme()))) {
            String datestr = DateUtil.formatDateTime(floorInfo.getDateline());
            // The separator is added only when text already exists, so the result never starts
            // with a newline.
            sb.append(StringUtils.isEmpty(sb) ? "" : "\n");
            sb.append("\u53d1\u8868\u4e8e");
            sb.append(" ").append(datestr);
            String area = floorInfo.getArea();
            sb.append("  ").append(area);

            String mtype = floorInfo.getMtype();
            // sb always holds the date line at this point, so the source always goes on its own
            // line.
            sb.append(StringUtils.isEmpty(sb) ? "" : "\n");
            sb.append("\u6765\u81ea");
            sb.append(" ");
            // An empty mtype falls back to the R.string.pc text.
            sb.append(TextUtils.isEmpty(mtype)
                    ? HwFansApplication.getInstance().getString(R.string.pc) : mtype);
        }

        String content_tip = floorInfo.getEditmsg();
        // The edit message goes last. For example, a host post with 1200 views, no date block and
        // an edit message gives two lines: the view count, then the message.
        if (!StringUtils.isEmpty(content_tip)) {
            sb.append(StringUtils.isEmpty(sb) ? "" : "\n");
            sb.append(content_tip);
        }

        descriptionView.setText(sb.toString());
        descriptionView.setLineSpacing(0, 1.4f);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                isHostPost ? 12 : 11);
        descriptionView.setTextColor(ResourceUtils.getColor(R.color.textcolor_8d));

        //占满全屏
        ViewGroup.LayoutParams layoutParams = descriptionView.getLayoutParams();
        // Margins are zeroed so the text spans the full width, but only when the parent uses
        // margin layout params; bindFeedbackTip sets them back to 28dp.
        if (layoutParams != null
                && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) layoutParams;
            lps.leftMargin = 0;
            lps.rightMargin = 0;
        }

        // Both cases get 12dp top padding; replies are also indented 42dp on the left.
        if (isHostPost) {
            int top = DensityUtils.dp2px(12);
            descriptionView.setPadding(0, top, 0, 0);

        } else {
            int left = DensityUtils.dp2px(42);
            int top = DensityUtils.dp2px(12);
            descriptionView.setPadding(left, top, 0, 0);
        }
    }

    public void bindFeedbackTip() {
        descriptionView.setText(R.string.msg_publish_feedback_tip2);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descriptionView.setTextColor(ResourceUtils.getColor(R.color.textcolor_8d));

        ViewGroup.LayoutParams layoutParams = descriptionView.getLayoutParams();
        if (layoutParams != null
                && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams lps = (ViewGroup.MarginLayoutParams) layoutParams;
            lps.leftMargin = DensityUtils.dp2px(28);
            lps.rightMargin = DensityUtils.dp2px(28);
        }
    }

    /**
     * The reward tip string is set first and the content is appended after it, so the value always
     * follows the tip.
     */
    public void showReward(String content, boolean isWhiteTheme) {
        descriptionView.setTextColor(ResourceUtils.getColor(R.color.textcolor_8d8d8d));
        descriptionView.setText(R.string.msg_reward_tip);
        if (StringUtils.isEmpty(content)) {
            return;
        }

        if (isWhiteTheme) {
            SpannableStringBuilder valueSsb = new SpannableStringBuilder(content);
            int textcolor_red_fa2a2d = ResourceUtils.getColor(R.color.textcolor_red_fa2a2d);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(textcolor_red_fa2a2d);
            // The red span covers the whole content, and exclusive-exclusive bounds keep later
            // appended text from taking on the colour.
            valueSsb.setSpan(redSpan, 0, StringUtils.length(content), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionView.append(valueSsb);
        } else {
            descriptionView.append(content);
        }
    }

    /** 显示内容 */
    public void showContent(String content, boolean isWhiteTheme) {
        descriptionView.setTextColor(ResourceUtils.getColor(R.color.tc_dn_black_trasp4d));
        // Clearing first makes the append below build from empty text, and an empty content leaves
        // the view blank.
        descriptionView.setText("");
        if (StringUtils.isEmpty(content)) {
            return;
        }

        if (isWhiteTheme) {
            SpannableStringBuilder valueSsb = new SpannableStringBuilder(content);
            int textcolor_red_fa2a2d = ResourceUtils.getColor(R.color.textcolor_red_fa2a2d);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(textcolor_red_fa2a2d);
            valueSsb.setSpan(redSpan, 0, StringUtils.length(content), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionView.append(valueSsb);
        } else {
            descriptionView.append(content);
        }
    }

    public void showEditTip() {
        descriptionView.setText(R.string.msg_edit_tip);
    }

}
