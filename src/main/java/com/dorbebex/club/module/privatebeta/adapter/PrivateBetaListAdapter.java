/*
 * Binds each beta entry of a BaseQuickAdapter list to a row: the title shows the entry's name, and
 * a button shows whether the user has signed up and, if so, the review state. The button is
 * registered for child clicks, so taps reach the base adapter's child-click callback rather than
 * the row. Each content description repeats the visible text after a fixed prefix for
 * accessibility.
 */
package com.dorbebex.club.module.privatebeta.adapter;

import android.widget.Button;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.privatebeta.bean.PrivateListBean;

import java.util.List;

import unnamed.Nullable;

public class PrivateBetaListAdapter extends BaseQuickAdapter<PrivateListBean.BetasBean, BaseViewHolder> {
    public PrivateBetaListAdapter(int layoutResId, @Nullable List<PrivateListBean.BetasBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PrivateListBean.BetasBean dataBean) {
        helper.setText(R.id.list_item_title, dataBean.getName());
        helper.getView(R.id.list_item_title).setContentDescription("内测活动名称：" + dataBean.getName());

        // Registered before the state check, so the button is wired for child clicks whatever join
        // holds.
        helper.addOnClickListener(R.id.list_item_button);
        Button button = (Button) helper.getView(R.id.list_item_button);


        // join 0 shows the sign-up text in blue; any other value greys the button, makes it
        // unclickable and picks the text from status.
        if (dataBean.getJoin() == 0) {//没有报名
            button.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
            button.setText(mContext.getResources().getString(R.string.text_baoming));
            button.setContentDescription("内测活动状态：" + mContext.getResources().getString(R.string.text_baoming));
        } else {//已报名
            button.setTextColor(mContext.getResources().getColor(R.color.title_color_30));
            button.setClickable(false);
            // Status 0 to 3 each map to one string; for any other status no case matches and the
            // button's text and description stay as they were.
            switch (dataBean.getStatus()) {
                case 0:
                    button.setText(mContext.getResources().getString(R.string.text_shenqing_shenhe));
                    button.setContentDescription("内测活动状态：" + mContext.getResources().getString(R.string.text_shenqing_shenhe));
                    break;
                case 1:
                    button.setText(mContext.getResources().getString(R.string.text_shenqing_tongguo));
                    button.setContentDescription("内测活动状态：" + mContext.getResources().getString(R.string.text_shenqing_tongguo));
                    break;
                case 2:
                    button.setText(mContext.getResources().getString(R.string.text_shenqing_notongguo));
                    button.setContentDescription("内测活动状态：" + mContext.getResources().getString(R.string.text_shenqing_notongguo));
                    break;
                case 3:
                    button.setText(mContext.getResources().getString(R.string.text_taotai));
                    button.setContentDescription("内测活动状态：" + mContext.getResources().getString(R.string.text_taotai));
                    break;
            }
        }
    }

}
