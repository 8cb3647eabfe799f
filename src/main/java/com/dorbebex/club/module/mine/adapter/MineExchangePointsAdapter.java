/*
 * Shows the history of point exchanges. A row flagged as the header shows the raw date, cost and
 * credit values in grey. Any other row shows the cost with a minus sign and the credit with a plus
 * sign when the status is 10. For any other status it strikes through the cost and replaces the
 * credit with a fixed failure text. Both kinds of row set all three text colors, so a recycled
 * view never keeps the other kind's color.
 */
package com.dorbebex.club.module.mine.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineExchangePointsLogBeans;

import java.util.List;

import unnamed.ExchangePointsListener;
import unnamed.Nullable;

public class MineExchangePointsAdapter extends MineBaseAdapter<MineExchangePointsLogBeans> {
    public ExchangePointsListener pointsListener = null;
    public MineExchangePointsAdapter(@Nullable List<MineExchangePointsLogBeans> data) {
        super(R.layout.fans_mine_item_exchangepoints, data);
    }
   /**
    * Returns the text with one strikethrough span over all of it, for display in a TextView.
    */
   private SpannableString strikeThrough(String name) {
        SpannableString spanString = new SpannableString(name);
        StrikethroughSpan span = new StrikethroughSpan();
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of the span take the strikethrough,
        // but not text added at the end.
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }
    @Override
    public void convert(BaseViewHolder holder, final MineExchangePointsLogBeans items) {

        if (items.isIshead()){
            holder.setText(R.id.date_time,items.getDatetime());
            holder.setText(R.id.fans_num,items.getConsumepetal());
            holder.setText(R.id.shop_point,items.getVmallcredit());
            holder.setTextColor(R.id.date_time,mContext.getResources().getColor(R.color.color_8d8d8d));
            holder.setTextColor(R.id.fans_num,mContext.getResources().getColor(R.color.color_8d8d8d));
            holder.setTextColor(R.id.shop_point,mContext.getResources().getColor(R.color.color_8d8d8d));

        }else{
            holder.setText(R.id.date_time,items.getDatetime());
            // Only status 10 counts as a completed exchange; every other value, including unknown
            // ones, is shown as failed.
            holder.setText(R.id.fans_num,items.getStatus()==10?"-"+items.getConsumepetal():strikeThrough("-"+items.getConsumepetal()));
            holder.setText(R.id.shop_point,items.getStatus()==10?"+"+items.getVmallcredit():"兑换失败");
            holder.setTextColor(R.id.date_time,mContext.getResources().getColor(R.color.title_color));
            holder.setTextColor(R.id.fans_num,mContext.getResources().getColor(R.color.title_color));
            holder.setTextColor(R.id.shop_point,mContext.getResources().getColor(R.color.title_color));
        }

    }
}
