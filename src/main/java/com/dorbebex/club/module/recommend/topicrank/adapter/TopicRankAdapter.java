/*
 * Shows topic-ranking entries as cards. The parent wraps each bean in a card, onBindViewHolder
 * hands each to a TopicRankViewHolder, and the holder fills view and post counts, a pinned or rank
 * badge, a hot or new marker, the title and a 98dp cover image. Taps report the holder's last
 * bound bean to the parent's listener, and binding a pinned entry sets hasTopItem.
 */
package com.dorbebex.club.module.recommend.topicrank.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.recommend.topicchose.bean.TopicChoseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListItem;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class TopicRankAdapter extends TopicRankDataAdapter<TopicChoseBean.DateBean.Bean> {

    /**
     * Set true when a pinned entry is bound and never reset in this class, so it reflects rows
     * bound so far, not the whole data set.
     */
    public boolean hasTopItem = false;

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        holder.setTagUICallback(getTagUICallback());
        ListItem<TopicChoseBean.DateBean.Bean> listItem = getItemData(position);
        // The position is passed through, and only the last adapter position hides the divider.
        TopicChoseBean.DateBean.Bean data = listItem.getData();
        ((TopicRankViewHolder) holder).bind(data, position == getItemCount() - 1, position);
    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicRankViewHolder(parent);
    }


    public class TopicRankViewHolder extends AbstractBaseViewHolder {

        public final TextView itemNum;
        public final TextView rankNum;
        public final TextView title;
        public final ImageView topImg;
        public TopicChoseBean.DateBean.Bean bean;
        public final View content;
        public final ImageView img;
        public final View divider;

        /**
         * Looks up bean at tap time, so a recycled holder reports its current entry.
         */
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                OnItemSelectedListener<TopicChoseBean.DateBean.Bean> listener = TopicRankAdapter.this.getListener();
                if(listener != null){
                    listener.onItemSelected(bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        public TopicRankViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.topic_rank_item);
            itemNum = $(R.id.topic_rank_item_num);
            rankNum = $(R.id.topic_rank_rank_num);
            title = $(R.id.topic_rank_item_title);
            topImg = $(R.id.topic_rank_img_right_top);
            content = $(R.id.content);
            img = $(R.id.topic_rank_item_img);
            divider = $(R.id.divider);
            itemView.setOnClickListener(clickListener);
        }

        public void bind(TopicChoseBean.DateBean.Bean bean, boolean isLast, int position) {
            this.bean = bean;
            // A null bean leaves the previous views in place; only the stored bean is cleared.
            if (bean == null) {
                return;
            }
            divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
            Resources res = HwFansApplication.getInstance().getResources();


            //访问量  discussNum
            int viewNum = bean.getViews();
            int discussNum = bean.getPosts();

            StringBuffer visitInfo = new StringBuffer();
            // Counts are joined with six spaces, e.g. 1200 views and 35 posts give "1200",
            // text_yuedu, the spaces, "35", text_taolun_today.
            visitInfo.append(viewNum).append(res.getString(R.string.text_yuedu)).append("      ").append(discussNum).append(res.getString(R.string.text_taolun_today));

            itemNum.setText(visitInfo.toString());
            itemNum.setCompoundDrawablePadding(DensityUtils.dp(10));

            // Pinned entries (is_top 1) hide the rank number and show the pin image; others show
            // the rank text and a badge chosen by rank, 1 to 3 each distinct and every other rank
            // the fourth image.
            int rank = bean.getRank();
            //置顶
            if (bean.getIs_top() == 1) {
                hasTopItem = true;
                rankNum.setVisibility(View.GONE);
                topImg.setImageResource(R.drawable.topic_rank_top);
                if (bean.getIs_hot() == 1) {
                    content.setContentDescription("置顶话题：" + bean.getTopic_name() + ";" + visitInfo.toString() + ";火热");
                } else {
                    content.setContentDescription("置顶话题：" + bean.getTopic_name() + ";" + visitInfo.toString());
                }
            } else {
                rankNum.setVisibility(View.VISIBLE);
                int topRes;
                if (rank == 1) {
                    topRes = R.drawable.topic_rank_first;
                } else if (rank == 2) {
                    topRes = R.drawable.topic_rank_secend;
                } else if (rank == 3) {
                    topRes = R.drawable.topic_rank_third;
                } else {
                    topRes = R.drawable.topic_rank_fourth;
                }
                topImg.setImageResource(topRes);
                rankNum.setText(String.valueOf(rank));
                if (bean.getIs_hot() == 1) {
                    content.setContentDescription("排序：" + rank + ";" + bean.getTopic_name() + ";" + visitInfo.toString() + ";火热" );
                } else {
                    content.setContentDescription("排序：" + rank + ";" + bean.getTopic_name() + ";" + visitInfo.toString());
                }
            }

            title.setText(bean.getTopic_name());
            ViewTextUtils.setBoldOutline(title);
            //热门
            if (bean.getIs_hot() == 1) {
                // setBounds is required because setCompoundDrawables draws with the drawable's own
                // bounds, which start empty; hot takes precedence over new.
                Drawable hot = res.getDrawable(R.drawable.ic_topic_huo);
                hot.setBounds(0, 0, hot.getMinimumWidth(), hot.getMinimumHeight());
                itemNum.setCompoundDrawables(null, null, hot, null);
            } else if (bean.getIs_new() == 1) {
                // For a new but not hot entry, the description built above is replaced by the rank
                // form ending in the new marker, pinned entries included.
                Drawable newly = res.getDrawable(R.drawable.ic_topic_xin);
                newly.setBounds(0, 0, newly.getMinimumWidth(), newly.getMinimumHeight());
                itemNum.setCompoundDrawables(null, null, newly, null);
                content.setContentDescription("排序：" + rank + ";" + bean.getTopic_name() + ";" + visitInfo.toString() + ";新");
            } else {
                // Cleared explicitly so a recycled holder does not keep a marker from an earlier
                // entry.
                itemNum.setCompoundDrawables(null, null, null, null);
            }

            // The view is sized to 98dp square on every bind, and the same numbers go to the
            // loader so the request matches the view.
            int w = DensityUtils.dp(98);
            int h = DensityUtils.dp(98);
            img.getLayoutParams().height = h;
            img.getLayoutParams().width = w;
            if (StringUtils.isEmpty(bean.getTopic_bg())) {
                // An empty cover URL shows a default image instead of starting a load.
                img.setImageResource(R.drawable.ic_paihang_moren);
            }else {
                ImageLoadUtils.loadRoundedSized(getUIContextTag(), bean.getTopic_bg(), img, w, h, 8);
            }
        }
    }
}
