/*
 * Binds each row of the user's private-beta sign-up list. convert sets the title, maps the numeric
 * status (and, for status 0, the activity status) to a status label and to which of the two row
 * buttons show, toggles the optional note block, and builds one spoken description for the whole
 * row. Each row hosts a nested RecyclerView driven by a new MyPrivateBetaItemAdapter over the
 * item's sign-up fields. Taps on the two buttons go through the base adapter's child-click
 * registration, so whoever listens on the adapter handles them. For pending rows,
 * showMessageSettingTip may also pop a push-notification settings dialog.
 */
package com.dorbebex.club.module.privatebeta.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.privatebeta.bean.MyPrivateBetaBean;

import java.util.List;

import unnamed.DialogUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.Nullable;
import unnamed.PushTokenManager;
import unnamed.StringUtils;

/**
 * 我的内测报名适配器
 */

public class MyPrivateBetaAdapter extends BaseQuickAdapter<MyPrivateBetaBean.ListBean, BaseViewHolder> {

    /**
     * Reassigned on every convert call, so it points at the nested list of the most recently bound
     * row, not at any particular one.
     */
    public RecyclerView recyclerView;


    /**
     * Passes the row layout and the list straight to the base adapter; the annotation allows data
     * to be null.
     */
    public MyPrivateBetaAdapter(int layoutResId, @Nullable List<MyPrivateBetaBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, MyPrivateBetaBean.ListBean item) {
        holder.setText(R.id.my_private_item_name, item.getTitle());
        // Registers both buttons as child-click targets so a listener set on the adapter receives
        // the tap together with the row position.
        holder.addOnClickListener(R.id.my_private_item_changed);
        holder.addOnClickListener(R.id.my_private_item_cancle);
        // Kept as a reference because its content description is read back further down to build
        // the row's combined description.
        TextView status = holder.getView(R.id.my_private_item_stadus);
        holder.getView(R.id.my_private_item_name).setContentDescription("内测活动名称："+item.getTitle());
        // getStatus must be a numeric string, since parseInt throws on anything else. Status 0
        // branches further on the activity status; statuses 1 to 3 each set a label. Other numbers
        // match no case and change none of these views.
        switch (Integer.parseInt(item.getStatus())) {
            case 0:
                // Activity status "1" is the only case that offers cancel, and the changed button
                // shows only when isSamemachine is true. getActivity_status must be non-null
                // because equals is called on it.
                if(item.getActivity_status().equals("1")){
                    holder.setText(R.id.my_private_item_stadus, mContext.getResources().getString(R.string.text_daishenhe));
                    status.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_daishenhe));
                    if(item.isSamemachine()){
                        holder.setText(R.id.my_private_item_changed, mContext.getResources().getString(R.string.text_xiugai));
                        holder.getView(R.id.my_private_item_changed).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.my_private_item_changed).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.my_private_item_cancle,  mContext.getResources().getString(R.string.private_baoming_cancle_dialog_quxiao));
                    holder.setVisible(R.id.my_private_item_cancle, true);
                    // Called while binding, so each bind of such a row can bring up the dialog
                    // when push is off.
                    showMessageSettingTip();
                }else if(item.getActivity_status().equals("2")){
                    holder.setText(R.id.my_private_item_stadus, mContext.getResources().getString(R.string.text_shenhezhong));
                    status.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_shenhezhong));
                    holder.setVisible(R.id.my_private_item_cancle, false);
                    holder.setVisible(R.id.my_private_item_changed, false);
                }else {
                    holder.setVisible(R.id.my_private_item_cancle, false);
                    holder.setVisible(R.id.my_private_item_changed, false);
                }
                break;
            case 1:
                // Statuses 1, 2 and 3 differ only in the label. All three reuse the changed button
                // with the delete text and hide cancel.
                holder.setVisible(R.id.my_private_item_changed, true);
                holder.setText(R.id.my_private_item_stadus, mContext.getResources().getString(R.string.text_tongguo));
                status.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_tongguo));
                holder.setText(R.id.my_private_item_changed, mContext.getResources().getString(R.string.blog_manange_delete));
                holder.setVisible(R.id.my_private_item_cancle, false);
                break;
            case 2:
                holder.setVisible(R.id.my_private_item_changed, true);
                holder.setText(R.id.my_private_item_stadus, mContext.getResources().getString(R.string.text_no_tongguo));
                status.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_no_tongguo));
                holder.setText(R.id.my_private_item_changed, mContext.getResources().getString(R.string.blog_manange_delete));
                holder.setVisible(R.id.my_private_item_cancle, false);
                break;
            case 3:
                holder.setVisible(R.id.my_private_item_changed, true);
                holder.setText(R.id.my_private_item_stadus, mContext.getResources().getString(R.string.text_taotai));
                status.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_taotai));
                holder.setText(R.id.my_private_item_changed, mContext.getResources().getString(R.string.blog_manange_delete));
                holder.setVisible(R.id.my_private_item_cancle, false);
                break;
        }
        // Builds one description for the content view in this order: the name prefix plus title,
        // the status view's description, the note if any, then the sign-up fields. For example,
        // title "A" with status 1 starts with the name prefix, then "A", then the status prefix
        // and the passed label.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("内测活动名称："+item.getTitle());
        // Reads back the description set in the switch. If no case ran, this is whatever the view
        // already carried.
        stringBuilder.append(status.getContentDescription());

        // A note shows the note block and hides the divider; with no note, the divider shows
        // instead.
        if(!StringUtils.isEmpty(item.getNote())){
            holder.getView(R.id.linear_note).setVisibility(View.VISIBLE);
            holder.getView(R.id.diver_line).setVisibility(View.GONE);
            holder.setText(R.id.my_private_item_note, item.getNote());
            holder.getView(R.id.my_private_item_note).setContentDescription("内测文案："+item.getNote());
            stringBuilder.append("内测文案："+item.getNote());
        }else{
            holder.getView(R.id.linear_note).setVisibility(View.GONE);
            holder.getView(R.id.diver_line).setVisibility(View.VISIBLE);
        }


        recyclerView = holder.getView(R.id.my_private_item_recycleview);
        // A fresh item adapter is built on every bind and attached to the row's nested
        // RecyclerView below.
        MyPrivateBetaItemAdapter myPrivateBetaItemAdapter = new MyPrivateBetaItemAdapter(R.layout.myprivateitem, item.getData());
        stringBuilder.append("报名信息");
        // Mirrors MyPrivateBetaItemAdapter's value mapping so the spoken text matches the display.
        // For the field named 内测类型, "1" and "2" become resource strings and any other value adds
        // nothing after the name. Every other field appends its raw value. getData and each
        // getName must be non-null here.
        for(MyPrivateBetaBean.ListBean.DataBean dataBean : item.getData()){
            stringBuilder.append(dataBean.getName()+"：");
            if(dataBean.getName().equals("内测类型")){
                switch (dataBean.getValue()){
                    case "1":
                        stringBuilder.append(mContext.getResources().getString(R.string.text_neice_type_nolog));
                        break;
                    case "2":
                        stringBuilder.append(mContext.getResources().getString(R.string.text_neice_type_log));
                        break;
                }
            }else {
                stringBuilder.append(dataBean.getValue());
            }
        }
        // Set on the container so the whole row is read out as one description.
        holder.getView(R.id.content).setContentDescription(stringBuilder);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(myPrivateBetaItemAdapter);


    }

    @Override
    public void setNewData(@Nullable List<MyPrivateBetaBean.ListBean> data) {
        super.setNewData(data);

    }

    /**
     * Returns early when PushTokenManager reports push as on. Otherwise it shows the focus-setting
     * dialog with no callback, keyed by the given string and built on the adapter's context.
     */
    public final void showMessageSettingTip() {
        if (PushTokenManager.isPushOn()) {
            return;
        }

        DialogUtils.show(FocusUserSettingDialog.createWithoutCallback(mContext,
                "privatebeta_message_setting"));
    }
}
