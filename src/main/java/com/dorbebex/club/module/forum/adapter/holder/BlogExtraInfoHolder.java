/*
 * Shows the topic a post belongs to and the forum section it sits in, as two clickable title chips
 * in one row. bind reads the post detail from the floor data and decides which chips are visible.
 * When both show, it chooses between natural widths and equal shared widths so long names fit.
 * Clicks on either chip go back to the floor data, which handles the forum and topic actions.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.BlogFloorData;
import unnamed.DensityUtils;
import unnamed.NonNull;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * 额外信息Holder, 展示帖子所属话题和所属版块
 */
@NBSInstrumented
public class BlogExtraInfoHolder extends AbstractBaseViewHolder implements View.OnClickListener {
    public static final int MAX_TITLE_WIDTH = UserSession.getScreenWidth(HwFansApplication.getInstance()) - UserSession.dp2px(HwFansApplication.getInstance(), 79);

    public final View rootView;

    public final View extrasView;

    public final ViewGroup talkTitleView;
    public final TextView talkView;
    public final ImageView talkIcon;

    public final ViewGroup plateTitleView;
    public final TextView plateView;

    public LinkItem linkItem;
    public BlogFloorData dataSource;

    public BlogExtraInfoHolder(@NonNull ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_blog_talk);
        rootView = itemView;
        rootView.setTag(this);

        extrasView = rootView.findViewById(R.id.ll_extras);

        talkTitleView = (ViewGroup) rootView.findViewById(R.id.ll_talk_title);
        talkView = (TextView) rootView.findViewById(R.id.tv_talk);
        talkIcon = (ImageView) rootView.findViewById(R.id.iv_talk);

        plateTitleView = (ViewGroup) rootView.findViewById(R.id.ll_plate_title);
        plateView = (TextView) rootView.findViewById(R.id.tv_plate);

        talkTitleView.setOnClickListener(this);
        plateTitleView.setOnClickListener(this);
    }

    /**
     * 有话题、special为10、有视频或有主题时展示
     */
    public void bind(BlogFloorData data) {
        dataSource = data;
        // With null data or null detail the method returns without touching visibility, so the row
        // keeps whatever state an earlier bind left.
        if (dataSource == null) {
            return;
        }
        BlogDetailInfo detailInfo = dataSource.getBlogDetail();
        if (detailInfo == null) {
            return;
        }
        // Kept in a field so onClick can pass the same topic to the floor data.
        linkItem = detailInfo.getLinkItem();

        boolean hasLinkTitle = linkItem != null;
        boolean hasAdDiscover = detailInfo.getSpecial() == 10;
        boolean hasVideo = detailInfo.getVideo() != null;
        boolean hasTheme = ViewTextUtils.isNonZero(detailInfo.getIstheme());

        // The row shows if any one of the four conditions holds. The topic chip depends only on
        // the link item, while the section chip depends on the other three. For example, a video
        // post with no link item shows only the section chip.
        boolean isShow = hasLinkTitle || hasAdDiscover || hasVideo || hasTheme;

        rootView.setVisibility(isShow ? View.VISIBLE : View.GONE);//整个根布局
        int plateWidth = ViewTextUtils.getTextWidthOfView(plateView, detailInfo.getFname());
        if (isShow) {
            talkTitleView.setVisibility(hasLinkTitle ? View.VISIBLE : View.GONE);//所属话题view
            if (linkItem != null) {
                talkView.setText(linkItem.getTopic_name());
                talkTitleView.setContentDescription("所属话题;" + linkItem.getTopic_name());
            }

            plateTitleView.setVisibility(hasAdDiscover || hasVideo ||  hasTheme ? View.VISIBLE : View.GONE);//所属版块view
            plateTitleView.setContentDescription("所属版块;" + detailInfo.getFname());

            if (hasAdDiscover || hasVideo || hasTheme) {
                plateView.setText(detailInfo.getFname());
            }

            if (hasLinkTitle && (   hasAdDiscover || hasVideo || hasTheme)) {
                int talkWidth = ViewTextUtils.getTextWidthOfView(talkView, linkItem.getTopic_name());

                plateWidth = ViewTextUtils.getTextWidthOfView(plateView, linkItem.getTopic_name());

                LinearLayout.LayoutParams talkLP = (LinearLayout.LayoutParams) talkTitleView.getLayoutParams();
                LinearLayout.LayoutParams plateLL = (LinearLayout.LayoutParams) plateTitleView.getLayoutParams();
                //不友好的兼容布局
                if ((talkWidth + plateWidth + DensityUtils.dp2px(135 + 13) + DensityUtils.dp2px(8)) > getWindowWidth()) {
                    talkLP.width = 0;
                    talkLP.weight = 1;
                    plateLL.width = 0;
                    plateLL.weight = 1;
                } else {
                    talkLP.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    talkLP.weight = 0;
                    plateLL.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    plateLL.weight = 0;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Branches on the chip ids registered in the constructor, and each acts only when data has
        // been bound.
        switch (v.getId()) {
            case R.id.ll_plate_title: {
                if (dataSource != null) {
                    dataSource.onForumClick();
                }
                break;
            }
            case R.id.ll_talk_title: {
                if (dataSource != null) {
                    dataSource.onTopicClick(linkItem);
                }
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
