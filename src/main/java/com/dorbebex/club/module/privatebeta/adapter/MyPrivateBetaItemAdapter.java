/*
 * Binds one sign-up field as a key/value line inside a row of MyPrivateBetaAdapter. The key is the
 * field name plus a full-width colon. The value is a resource string for the 内测类型 field and the
 * raw value for every other field.
 */
package com.dorbebex.club.module.privatebeta.adapter;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.privatebeta.bean.MyPrivateBetaBean;

import java.util.List;

import unnamed.Nullable;

/**
 * 报名信息适配器
 */

public class MyPrivateBetaItemAdapter extends BaseQuickAdapter<MyPrivateBetaBean.ListBean.DataBean, BaseViewHolder> {
    public MyPrivateBetaItemAdapter(int layoutResId, @Nullable List<MyPrivateBetaBean.ListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MyPrivateBetaBean.ListBean.DataBean item) {
        helper.setText(R.id.my_private_item_recyclevie_key, item.getName()+"：");
        // A switch on a String needs a non-null name, and the inner switch needs a non-null value.
        switch (item.getName()){
            case "内测类型":
                // Only "1" and "2" are mapped. Any other value leaves the value view as it was on
                // this holder.
                switch (item.getValue()){
                    case "1":
                        helper.setText(R.id.my_private_item_recyclevie_value, mContext.getResources().getString(R.string.text_neice_type_nolog));
                        break;
                    case "2":
                        helper.setText(R.id.my_private_item_recyclevie_value, mContext.getResources().getString(R.string.text_neice_type_log));
                        break;
                }
                break;
            default:
                helper.setText(R.id.my_private_item_recyclevie_value, item.getValue());
                break;
        }
    }
}
