/*
 * Shows one checkable menu row with an expiration line and a "change" button. The base class binds
 * the check state and check listener, and `bindTimeItem` fills in the label, the expiry text and
 * the button. Call `bindTimeItem` before `getItem`, because `modeItem` is only set there. The
 * button carries this holder as its tag, so one shared change listener can find the row that was
 * tapped.
 */
package com.dorbebex.club.module.forum.dialog.holder;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;

import unnamed.DateUtil;

public class CheckableItemWithTimeSelectorHolder extends CheckableItemHolder<ModeItemMenu> {
    public TextView dateTimeText;
    public TextView itemText;
    public TextView changeDateTimeButton;
    public ModeItemMenu modeItem;

    public CheckableItemWithTimeSelectorHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_checkable_with_time_selector);
        dateTimeText = (TextView) rootLayout.findViewById(R.id.tv_dateline);
        itemText = (TextView) rootLayout.findViewById(R.id.text_item);
        changeDateTimeButton = (TextView) rootLayout.findViewById(R.id.btn_change_dateline);
        // A listener attached to many rows receives only the clicked view, so the tag is how it
        // gets back to this holder and its `modeItem`.
        changeDateTimeButton.setTag(this);
    }

    public void bindTimeItemNoChange(ModeItemMenu item, boolean checked, String color, int defaultColor, View.OnClickListener ckListener, View.OnClickListener changeListener) {
        bindTimeItem(item, checked, color, defaultColor, false, ckListener, changeListener);
    }

    public void bindTimeItem(ModeItemMenu item, boolean checked, String color, int defaultColor, boolean realValue, View.OnClickListener ckListener, View.OnClickListener changeListener) {
        // The base binding gets an empty color string, and the `color` argument is written into
        // `itemText` below instead.
        super.bindWithColor(item, checked, "", defaultColor, ckListener);
        modeItem = item;
        itemText.setText(color);
        Drawable icon = HwFansApplication.getInstance().getResources().getDrawable(R.mipmap.icon_arrow_of_update);
        icon.setBounds(new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));
        long keepTime = item.getSendExpiration();
        // Zero or a negative value counts as having no expiry, so both show the "forever" text;
        // for example 0 falls to the else branch.
        if (keepTime > 0) {
            String dateText = DateUtil.formatDateTimeSeconds(keepTime);
            dateTimeText.setText(HwFansApplication.getInstance().getResources().getString(R.string.msg_date_time_expiration, dateText));
        } else {
            dateTimeText.setText(R.string.popup_exp_forever);
        }
        // The arrow is drawn at the end of the button only when `realValue` is true;
        // `bindTimeItemNoChange` always passes false, so its rows show no arrow.
        changeDateTimeButton.setCompoundDrawables(null, null, realValue ? icon : null, null);
        changeDateTimeButton.setOnClickListener(changeListener);
    }

    @Override
    public ModeItemMenu getItem() {
        return modeItem;
    }
}
