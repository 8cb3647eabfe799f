/*
 * Shows hot-list entries as ranked cards. The parent's onDataUpdata wraps each HotBean in a card
 * from this class's createDefaultItem, onBindViewHolder hands each entry to a HotRankViewHolder,
 * and the holder fills the title, rank badge and trend icon. A tap reports the entry last bound to
 * that holder to the parent's listener.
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
import com.dorbebex.club.module.recommend.topicchose.bean.HotChoseBean;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import com.dorbebex.club.widget.card_recycler.CardItem;
import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

public class HotRankAdapter extends TopicRankDataAdapter<HotChoseBean.HotBean> {

    /**
     * Differs from the parent's card style only in vertical margins, 6dp above and below instead
     * of 0.
     */
    @Override
    public CardItem<HotChoseBean.HotBean> createDefaultItem() {
        CardItemProvider.CardStyle cardStyle = CardItemProvider.CardStyle.create(1);
        cardStyle.setPadding(DensityUtils.dp(16), DensityUtils.dp(0), DensityUtils.dp(16), DensityUtils.dp(12));
        cardStyle.setMargin(DensityUtils.dp(12), DensityUtils.dp(6), DensityUtils.dp(12), DensityUtils.dp(6));
        cardStyle.setBackgroundColor(ResourceUtils.getColor(R.color.color_dn_ff_26));
        return new CardItem<HotChoseBean.HotBean>(0).setStyle(cardStyle);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        holder.setTagUICallback(getTagUICallback());
        ListItem<HotChoseBean.HotBean> listItem = getItemData(position);
        // Only the last adapter position passes isLast true and hides the divider, e.g. with 10
        // items only position 9.
        HotChoseBean.HotBean data = listItem.getData();
        ((HotRankViewHolder) holder).bind(data, position == getItemCount() - 1);
    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so every row gets this holder, which the cast in
        // onBindViewHolder relies on.
        return new HotRankViewHolder(parent);
    }


    public class HotRankViewHolder extends AbstractBaseViewHolder {

        public final TextView title;
        public final ImageView topRightImg;
        public final TextView rankNum;
        public final View content;
        public ImageView upDownImg;
        public final View divider;
        public HotChoseBean.HotBean hotBean;
        /**
         * Reads hotBean at tap time, so it reports whatever was bound last, which is null if bind
         * received null.
         */
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click for the instrumentation agent.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                OnItemSelectedListener<HotChoseBean.HotBean> listener = HotRankAdapter.this.getListener();
                if(listener != null){
                    listener.onItemSelected(hotBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };

        public HotRankViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.hot_rank_item);
            title = $(R.id.topic_rank_item_title);
            topRightImg = $(R.id.topic_rank_img_right_top);
            upDownImg = $(R.id.hot_rank_up_down);
            rankNum = $(R.id.topic_rank_rank_num);
            content = $(R.id.content);
            divider = $(R.id.divider);
            ViewTextUtils.setBold(rankNum, true);
            // One listener per holder, set once at creation; binding only swaps hotBean.
            itemView.setOnClickListener(clickListener);
        }

        public void bind(HotChoseBean.HotBean bean, boolean isLast) {
            hotBean = bean;
            // With a null bean the views keep what the previous bind showed; only hotBean is
            // cleared.
            if (bean == null) {
                return;
            }
            divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
            Resources res = HwFansApplication.getInstance().getResources();

            // updown 0 shows plain text, 1 adds the up drawable to the title, any other value adds
            // the down drawable; the content description carries rank, subject and trend for
            // accessibility.
            if (bean.getUpdown() == 0) {
                title.setText(bean.getSubject());
                content.setContentDescription("排序号：" + bean.getRank() + ";标题：" + bean.getSubject());
            } else if (bean.getUpdown() == 1){
                Drawable up = res.getDrawable(R.drawable.ic_hot_up);
                ViewTextUtils.setTextAndRefresh(title, bean.getSubject(), up);
                content.setContentDescription("排序号：" + bean.getRank() + ";标题：" + bean.getSubject() + ";热度上升");
            } else {
                Drawable down = res.getDrawable(R.drawable.ic_hot_down);
                ViewTextUtils.setTextAndRefresh(title, bean.getSubject(), down);
                content.setContentDescription("排序号：" + bean.getRank() + ";标题：" + bean.getSubject() + ";热度下降");
            }
            rankNum.setText(bean.getRank() + "");
            rankNum.setVisibility(View.VISIBLE);
            int rank = bean.getRank();
            int topRes;
            // Ranks 1 to 3 get their own badge shapes; every other rank, including 0 or negatives,
            // gets the shared fallback.
            if (rank == 1) {
                topRes = R.drawable.shape_hot_rank_fa2a2d;
            } else if (rank == 2) {
                topRes = R.drawable.shape_hot_rank_ffaf00;
            } else if (rank == 3) {
                topRes = R.drawable.shape_hot_rank_11a3ff;
            } else {
                topRes = R.drawable.shape_hot_rank_66000000;
            }
            topRightImg.setImageResource(topRes);
            // The separate trend icon hides for 0; -1 shows the down image and any other nonzero
            // value shows the up image.
            upDownImg.setVisibility(bean.getRankUpOrDown() == 0 ? View.GONE : View.VISIBLE);
            upDownImg.setImageResource(bean.getRankUpOrDown() == -1 ? R.mipmap.hot_rank_down : R.mipmap.hot_rank_up);
        }
    }
}
