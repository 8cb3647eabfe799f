/*
 * Binds each recommended topic to a list row. The topic name goes into the title view, and a
 * trailing icon is picked from the item's hot and new flags. The views count is shown followed by
 * a localized label. The base GlobalAdapter calls convert once per row it shows, handing it that
 * row's holder and data bean.
 */
package com.dorbebex.club.module.recommend.topic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.GlobalAdapter;
import com.dorbebex.club.base.ViewHolder;
import com.dorbebex.club.module.recommend.bean.RecommendBean;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

/**
 * 话题推荐
 */
public class TopicRecommendAdapter extends GlobalAdapter<RecommendBean.ListBean.TopiclistBean> {

    public TopicRecommendAdapter(Context context, List<RecommendBean.ListBean.TopiclistBean> datas, int mItemLayoutId) {
        super(context, datas, mItemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, RecommendBean.ListBean.TopiclistBean bean) {

        holder.setTextView(R.id.recommend_topic_title, bean.getTopic_name());
        // The title view is fetched so that its trailing icon, icon padding and maximum width can
        // be set below.
        TextView detail_like_count = (TextView) holder.getWidget(R.id.recommend_topic_title);

        holder.setTextView(R.id.recommend_topic_views, bean.getViews());

        // is_hot is tested before is_new, so a topic with both flags equal to 1 gets the
        // ic_topic_huo icon.
        if (bean.getIs_hot() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            // setCompoundDrawables draws a drawable inside its own bounds, so the bounds are set
            // to its minimum size first; unset bounds would give the icon no size.
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            detail_like_count.setCompoundDrawables(null, null, ic_ding, null);
        } else if (bean.getIs_new() == 1) {
            Drawable ic_ding = mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            ic_ding.setBounds(0, 0, ic_ding.getMinimumWidth(), ic_ding.getMinimumHeight());
            detail_like_count.setCompoundDrawables(null, null, ic_ding, null);
        } else {
            // Clearing the drawables keeps a reused row view from showing an icon set for an
            // earlier item.
            detail_like_count.setCompoundDrawables(null, null, null, null);
        }

        detail_like_count.setCompoundDrawablePadding(FansCommon.dip2px(mContext, 4));
        // Caps the title at the screen width minus 137 + 2 = 139 dp. For example, if dip2px turns
        // 139 into 417 px on a 1080 px screen, the cap is 663 px.
        detail_like_count.setMaxWidth(DensityUtil.getScreenWidth() - FansCommon.dip2px(mContext, 137 + 2));
        // This is the text the views field finally shows: the count, a space, then the label, for
        // example "120 " followed by the text_yuedu string.
        holder.setTextView(R.id.recommend_topic_views, bean.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));
    }

    @Override
    public void widgetClick(View v) {

    }
}
