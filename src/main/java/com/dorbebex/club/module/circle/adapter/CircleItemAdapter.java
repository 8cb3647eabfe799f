/*
 * Binds each CircleItemInfo to a row of the circle_list_item layout. convert first sets the join
 * button's text, colour, background and click handling from the item's join status, then fills in
 * the member count and title and loads the icon. The adapter keeps the one OnJoinClickListener
 * given to the constructor. Only rows whose status is -1 forward taps to it, passing the row's
 * current adapter position.
 */
package com.dorbebex.club.module.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.circle.bean.CircleItemInfo;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.ImageLoaderUtil;

/**
 * Description: 圈子 【我关注的圈子】 AND 【更多热门圈子】
 */

public class CircleItemAdapter extends MineBaseAdapter<CircleItemInfo> {
    /**
     * Icon edge of 48 dp, converted to pixels for the current screen density.
     */
    public int iconSize = DensityUtil.dp2px(48f);

    public CircleItemAdapter(List<CircleItemInfo> datas, CircleItemAdapter.OnJoinClickListener onJoinClickListener) {
        super(R.layout.circle_list_item, datas);
        joinClickListener = onJoinClickListener;
    }

    private OnJoinClickListener joinClickListener;

    /**
     * Callback for taps on the join button; it receives the row's adapter position at tap time.
     */
    public interface OnJoinClickListener {
        void onJoinClick(int position);
    }

    @Override
    public void convert(final BaseViewHolder holder, CircleItemInfo circleItemInfo) {
        // A null item returns early, so a recycled row keeps the views it was last bound with.
        if (circleItemInfo == null) {
            return;
        }

        holder.getAdapterPosition();
        // Status -1 is not joined and the only clickable state, 1 is joined and 2 is applied; any
        // other value leaves the join button as it was bound for an earlier item.
        if (circleItemInfo.getJoinStatus() == -1) { //未加入
            holder.setText(R.id.join_tv, R.string.fans_circle_join);
            holder.setTextColor(R.id.join_tv, mContext.getResources().getColor(R.color.circle_join_text_1a1a1a));
            holder.setBackgroundRes(R.id.join_tv, R.drawable.circle_join_bg);
            holder.setOnClickListener(R.id.join_tv, new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The position is read inside the click, so rows inserted or removed since
                    // binding don't shift the reported index.
                    joinClickListener.onJoinClick(holder.getAdapterPosition());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (circleItemInfo.getJoinStatus() == 1) { //已加入
            holder.setText(R.id.join_tv, R.string.fans_circle_joined);
            holder.setTextColor(R.id.join_tv, mContext.getResources().getColor(R.color.circle_joined_text_4c1a1a1a));
            holder.setBackgroundRes(R.id.join_tv, R.drawable.circle_joined_bg);
            // The listener is cleared because rows are recycled: a holder last bound to an
            // unjoined item would otherwise keep its join click.
            holder.setOnClickListener(R.id.join_tv, null);
        } else if (circleItemInfo.getJoinStatus() == 2) { //已申请
            holder.setText(R.id.join_tv, R.string.circle_status_applyed);
            holder.setTextColor(R.id.join_tv, mContext.getResources().getColor(R.color.circle_joined_text_4c1a1a1a));
            holder.setBackgroundRes(R.id.join_tv, R.drawable.circle_joined_bg);
            holder.setOnClickListener(R.id.join_tv, null);
        }

        holder.setText(R.id.circle_member, String.valueOf(circleItemInfo.getMember()));
        holder.setText(R.id.circle_item_title, circleItemInfo.getName());

        // The icon loads only when the URL is non-null and the name is non-empty; otherwise the
        // image view keeps what it last showed.
        if (circleItemInfo.getIconurl() != null && !TextUtils.isEmpty(circleItemInfo.getName())) {
            ImageLoaderUtil.loadImage(mContext,
                    circleItemInfo.getIconurl(), (ImageView) holder.getView(R.id.item_icon), 4);

        }

    }

}
