/*
 * Binds one day cell of the horizontal sign-in strip from a reward-list entry. Each call sizes the
 * cell to a ninth of the screen width and titles it with a plural day label. It then shows one of
 * two views: an icon for signed days and gift days, or a text label with the reward value for
 * plain days.
 */
package com.dorbebex.club.module.signdays.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.signdays.bean.SignListBean;

import java.util.List;

import unnamed.Nullable;
import unnamed.UserSession;

public  class SignDaysListAdapter extends BaseQuickAdapter<SignListBean.RewardlistBean,BaseViewHolder> {
    public SignDaysListAdapter(int layoutResId , @Nullable List<SignListBean.RewardlistBean> data) {
        super(layoutResId, data);
    }
    @Override
   public void convert(BaseViewHolder holder, SignListBean.RewardlistBean item) {

        // getQuantityString picks the plural form by the day count and also passes the count as
        // the format argument, so day 3 gets the plural wording with 3 filled in.
        holder.setText(R.id.signdays_title,mContext.getResources().getQuantityString(R.plurals.vote_end_day,item.getDay(),item.getDay()));

        LinearLayout linearLayout = holder.getView(R.id.sign_days_lisg_item);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // A ninth of the screen width, e.g. 1080 px / 9 = 120 px, with a fixed 53 dp height.
        params.width = UserSession.getScreenWidth(mContext)/9;
        params.height = UserSession.dpToPx(mContext,53);
        linearLayout.setLayoutParams(params);

        ImageView img = holder.getView(R.id.signdays_gift_img);
        if(item.isSigned()){//已签到

            holder.setVisible(R.id.signdays_gift_img,true);

            holder.setVisible(R.id.signdays_gift,false);
            holder.setImageResource(R.id.signdays_gift_img,R.drawable.ic_has_sign);
            img.setContentDescription("已签到");

        }else if (item.isHavegift()){//有礼包
            holder.setVisible(R.id.signdays_gift_img,true);
            holder.setVisible(R.id.signdays_gift,false);

            // The cell at adapter position 6, the seventh, gets the big gift icon; every other
            // gift day gets the small one.
            if(holder.getPosition() == 6){
                holder.setImageResource(R.id.signdays_gift_img,R.drawable.is_big_gift);
                img.setContentDescription("大礼包");
            }else{
                holder.setImageResource(R.id.signdays_gift_img,R.drawable.ic_small_gift);
                img.setContentDescription("小礼包");
            }

        }else{//无礼包，显示奖励数值
            holder.setVisible(R.id.signdays_gift_img,false);
            holder.setVisible(R.id.signdays_gift,true);
                // With no reward list the label stays visible but gets no new text from this bind.
                if(item.getReward()==null)return;
                // Every reward flagged for display overwrites the label, so when several are
                // flagged the last one wins, shown as "+" followed by its value.
                for (int i = 0; i <item.getReward().size() ; i++) {
                    if(item.getReward().get(i).isShow()){

                        holder.setText(R.id.signdays_gift,"+"+item.getReward().get(i).getValue());
                    }
                }
        }
    }
}
