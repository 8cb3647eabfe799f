/*
 * Row holder that shows a list of recommended topics: bindData clears the container and adds one
 * TopicRecommendView per topic, each wrapped in its own vertical LinearLayout, and a click on a
 * topic opens its details by id. A separate more button opens the topic ranking.
 */
package com.dorbebex.club.holder.blogListItems;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.recommend.adapter.TopicRecommendView;
import com.dorbebex.club.module.recommend.bean.RecommendBean;

import unnamed.NavigationUtils;
import unnamed.StringUtils;
import unnamed.ItemSizeHelper;
import unnamed.ClickUtils;

public class ItemViewOfTopicBlogsHolder extends AbstractBaseViewHolder {
    /**
     * Holds the last bound value, including null.
     */
    public RecommendBean.ListBean topicData;
    public final LinearLayout container;
    public final TextView moreButton;

    public ItemViewOfTopicBlogsHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.view_of_list_item_topic_blogs);
        this.container = $(R.id.topic_recycleview_container);
        this.moreButton = $(R.id.look_topic_more);
        // clickListener is a field initializer, which runs before this constructor body, so it is
        // already set when passed to moreButton.
        moreButton.setOnClickListener(clickListener);
    }

    /**
     * 点击事件
     */
    public ClickUtils.SingleClickListener2 clickListener = new ClickUtils.SingleClickListener2(
            new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The listener compares the view by identity and ignores anything other than
                    // moreButton.
                    if(v == moreButton) {
                        NavigationUtils.openRankTopic(v.getContext());
                    }
                }
            });

    /**
     * 绑定数据对象
     */
    public void bindData(RecommendBean.ListBean topicData,
                         int position,
                         ItemSizeHelper sizeHelper) {
         this.topicData = topicData;
         setSizeCallback(sizeHelper);

         // 数据空指针判断
         if (topicData == null) {
             // A null topicData returns before removeAllViews, so rows from the previous binding
             // stay on screen.
             return;
         }

        final ViewGroup topicContainer = this.container;
         // Clearing first keeps a rebound holder from stacking the new rows under the old ones.
         topicContainer.removeAllViews();
         // getTopiclist must not return null, as its size is read without a check; an empty list
         // leaves the container empty.
         if (topicData.getTopiclist().size() > 0) {

             for (int index = 0; index < topicData.getTopiclist().size(); index++) {
                 // topicItem is final so each click listener captures its own topic.
                 final RecommendBean.ListBean.TopiclistBean topicItem = topicData.getTopiclist().get(index);
                 LinearLayout linearLayout = new LinearLayout(getContext());
                 linearLayout.setOrientation(LinearLayout.VERTICAL);
                 topicContainer.addView(linearLayout);

                 TopicRecommendView topicRecommendView = new TopicRecommendView(getContext());
                 topicRecommendView.setData(topicItem);
                 topicRecommendView.setOnClickListener(new ClickUtils.SingleClickListener() {
                     @Override
                     public void onSingleClick(View v) {
                         // The id is a string converted per click; the value passed on for
                         // unparsable input depends on StringUtils.toInt.
                         int topicId = StringUtils.toInt(topicItem.getTopic_id());
                         // 打开话题详情界面
                         NavigationUtils.openTopicDetails(v.getContext(), topicId);
                     }
                 });
                 linearLayout.addView(topicRecommendView);
             }
         }
    }
}
