/*
 * Binds each row of a task list: the task name, an avatar, a reward line and an action button. The
 * button's text, colours and enabled state follow the task's user status. Each button keeps its
 * row position as a tag, and the adapter is its click listener, so a tap goes through onClick to
 * the fragment's requestTaskOperation with that position. The reward line is rebuilt from the
 * reward, prize and bonus strings and overwrites the bonus text first written to the same view.
 */
package com.dorbebex.club.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineTaskBean;
import com.dorbebex.club.module.mine.fragment.MineTaskFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.Nullable;

/**
 * <pre>
 *     desc   :   我的任务adapter
 * </pre>
 */
@NBSInstrumented
public class MineTaskAdapter extends MineBaseAdapter<MineTaskBean> implements View.OnClickListener {
    /**
     * Receives button taps via onClick. It stays null if the constructor was given null.
     */
    public MineTaskFragment taskFragment;
    public MineTaskAdapter(@Nullable List<MineTaskBean> data, String type, MineTaskFragment taskFragment) {
        super(R.layout.fans_mine_item_task, data);
        // A null type keeps the tabType the base adapter already holds, instead of overwriting it
        // with null.
        if(type != null) this.tabType = type;
        if(taskFragment != null) this.taskFragment = taskFragment;
    }

    @Override
    public void convert(BaseViewHolder helper, MineTaskBean item) {
        // Status codes drive the switch below: -1, 1, 5 and 7 show the enabled apply button, 2 a
        // disabled in-progress button, 3 an enabled claim-reward button, 6 a disabled failed
        // button and 4 a disabled done button.
        int btnStatus=item.getUserStatus();
        helper.setText(R.id.task_title_tv, item.getTaskName());
        helper.setText(R.id.task_money_tv, item.getBonus());
        ImageLoadUtils.loadAvatarImage(getUIContextTag(),item.getAvaterUrl(),(ImageView) helper.getView(R.id.follow_face_iv));
        // Hides the divider only under the last row; with 5 items, position 4 matches
        // getItemCount()-1 and gets GONE.
        helper.getView(R.id.universal_line).setVisibility(getItemCount()-1==helper.getAdapterPosition()? View.GONE:View.VISIBLE);
        Button btn=helper.getView(R.id.btn_task);
        switch (btnStatus){
            case -1:
            case 1:
            case 5:
            case 7:
                btn.setText(mContext.getString(R.string.fans_task_btn_apply));
                btn.setTextColor(mContext.getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                btn.setBackgroundResource(R.drawable.task_button_normal);
                btn.setEnabled(true);
                break;
            case 2:
                btn.setText(mContext.getString(R.string.fans_task_btn_doing));
                btn.setTextColor(mContext.getResources().getColor(R.color.task_btn_bg_line));
                btn.setBackgroundResource(R.drawable.task_button_select);
                btn.setEnabled(false);
                break;
            case 3:
                btn.setText(mContext.getString(R.string.fans_task_btn_reward));
                btn.setTextColor(mContext.getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                btn.setBackgroundResource(R.drawable.task_button_normal);
                btn.setEnabled(true);
                break;
            case 6:
                btn.setText(mContext.getString(R.string.fans_task_btn_failed));
                btn.setTextColor(mContext.getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                // Unlike the other cases, this one sets no background, so the button keeps
                // whichever drawable it had before.
                btn.setEnabled(false);
                break;
            case 4:
                btn.setText(mContext.getString(R.string.fans_task_btn_did));
                btn.setBackgroundResource(R.drawable.task_button_preesd);
                btn.setTextColor(mContext.getResources().getColor(R.color.vote_time_color));
                btn.setEnabled(false);
                break;
        }
        // The position is read back in onClick with an (int) cast, so the tag must stay an
        // Integer.
        btn.setTag(helper.getPosition());
        btn.setOnClickListener(this);
        StringBuilder rewardMoneyStr = new StringBuilder();
        StringBuilder rewardPrizeStr = new StringBuilder();
        //获取所需数据
        String moneyFormat = mContext.getString(R.string.fans_task_detail_reward_money);
        String rewardMoney = item.getReward();
        String rewardPrize = item.getPrize();
        String rewardBonus = item.getBonus();
        //去掉null
        if(rewardMoney==null||rewardMoney.equalsIgnoreCase("null"))
            rewardMoney = "";
        if(rewardPrize==null||rewardPrize.equalsIgnoreCase("null"))
            rewardPrize = "";
        if(rewardBonus==null||rewardBonus.equalsIgnoreCase("null"))
            rewardBonus = "";
        // The reward line is filled only when a prize or a bonus exists. For example, prize "T恤"
        // and bonus "" give the formatted money, three spaces, then "T恤". When both are empty the
        // view shows just the three spaces.
        if(!(TextUtils.isEmpty(rewardPrize) && TextUtils.isEmpty(rewardBonus))){
            rewardMoneyStr.append(String.format(moneyFormat,rewardMoney));
            rewardPrizeStr.append(rewardPrize);
            rewardPrizeStr.append(rewardBonus);
        }
        // This replaces the bonus text set on task_money_tv at the start of convert.
        helper.setText(R.id.task_money_tv, rewardMoneyStr.toString()+"   "+rewardPrizeStr);
    }
    public final boolean isClickAllowed() {
        long after = System.currentTimeMillis();
        if (after - 0L < 1000) {
            return false;
        }
        return true;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_task:
                if (isClickAllowed()) {
                    int position = (int) v.getTag();
                    taskFragment.requestTaskOperation(position);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
