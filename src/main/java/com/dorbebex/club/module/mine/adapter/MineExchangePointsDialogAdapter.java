/*
 * Shows the choices in the exchange dialog as radio-style rows. The label is drawn in fake bold.
 * The check state picks the icon and color: 0 for an unselected option, 1 for the selected one,
 * and 2 for one that cannot be chosen, shown with faded text.
 */
package com.dorbebex.club.module.mine.adapter;

import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.mine.bean.MineExchangeDialogBean;

import java.util.List;

import unnamed.Nullable;
import unnamed.ResourceUtil;

public class MineExchangePointsDialogAdapter extends MineBaseAdapter<MineExchangeDialogBean> {
    public MineExchangePointsDialogAdapter(@Nullable List<MineExchangeDialogBean> data) {
        super(R.layout.fans_mine_item_exchangedialog, data);
    }
    @Override
    public void convert(BaseViewHolder holder, final MineExchangeDialogBean items) {

        // String.valueOf turns a null text into the word "null" instead of failing.
        holder.setText(R.id.radio_text, String.valueOf(items.getText()));
        ((  TextView)holder.getView(R.id.radio_text)).getPaint().setFakeBoldText(true);
        // A state other than 0, 1 or 2 sets neither color nor icon, so a recycled row keeps
        // whatever it showed before.
        switch (items.getIscheck()){
            case 0:
                holder.setTextColor(R.id.radio_text, ResourceUtil.getColor(R.color.title_color));
                holder.setImageResource(R.id.radio_btn,R.mipmap.exchange_normal_icon);
                break;
            case 1:
                holder.setTextColor(R.id.radio_text, ResourceUtil.getColor(R.color.title_color));
                holder.setImageResource(R.id.radio_btn,R.mipmap.exchange_check_icon);
                break;
            case 2:
                holder.setTextColor(R.id.radio_text, ResourceUtil.getColor(R.color.exchange_text_30));
                holder.setImageResource(R.id.radio_btn,R.mipmap.exchange_notcheck_icon);
                break;

        }
    }
}
