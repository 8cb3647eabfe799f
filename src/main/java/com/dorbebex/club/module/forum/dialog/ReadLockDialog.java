/*
 * Lets the user choose a public or private read lock from a checkable list with buttons below it.
 * create fills the list in that order, so setDatas selects the public item by default, and tapping
 * a row moves the selection and redraws the list. BaseListDialog provides the list machinery; this
 * class supplies its own layout, one row type, bottom padding for the buttons and row styling.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.LockItem;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ReadLockDialog extends BaseListDialog<LockItem> {

    public static ReadLockDialog create(Activity activity) {
        final ReadLockDialog dialog = new ReadLockDialog(activity);
        List<LockItem> datas = new ArrayList<>();
        datas.add(LockItem.LOCK_ITEM_PUBLIC);
        datas.add(LockItem.LOCK_ITEM_PRIVATE);
        dialog.setTitle(R.string.input_lock);
        dialog.setDatas(datas);

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onClickItem(View v) {
        // Rows are recognised by their CheckableItemHolder tag; any other view is ignored.
        if (v.getTag() instanceof CheckableItemHolder) {
            LockItem item = (LockItem) ((CheckableItemHolder) v.getTag()).getItem();
            // Selection is compared by identity, which fits the shared LockItem constants, and the
            // list is redrawn only when the selection actually changes.
            if (mSelectedData != item) {
                mSelectedData = item;
                notifyDataSetChanged();
            }
        }
    }

    protected ReadLockDialog(Context context) {
        super(context);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.dialog_read_lock);
    }

    @Override
    protected void showBtns(boolean show) {
        super.showBtns(show);
        ListView listView = getListView();
        // Reserves 56dp of bottom padding while the buttons are shown and removes it when they are
        // hidden, keeping the other three paddings.
        listView.setPadding(listView.getPaddingLeft(),
                listView.getPaddingTop(),
                listView.getPaddingRight(),
                DensityUtil.dp2px(show ? 56 : 0));
    }

    @Override
    protected void init() {
        super.init();
        // Buttons start visible, so the list starts with the 56dp bottom padding.
        showBtns(true);
    }

    @Override
    public void setDatas(List<LockItem> datas) {
        // Replaces the whole list on each call. A null or empty input leaves it empty and keeps
        // the current selection; otherwise the first item becomes selected.
        mDatas = new ArrayList<>();
        if (datas != null) {
            for (int i = 0, size = datas.size(); i < size; ++i) {
                if (i == 0) {
                    mSelectedData = datas.get(0);
                }
                mDatas.add(new ItemTypeData<LockItem>(ViewTypeItem).setData(datas.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    private static final int ViewTypeItem = 0;

    @Override
    protected View getItemView(int position, View itemView, ViewGroup parent, ItemTypeData<LockItem> item) {
        if (item.getViewType() == ViewTypeItem) {
            LockItem itemData = item.getData();
            CheckableItemHolder holder = null;
            if (itemView == null) {
                holder = new CheckableItemHolder(parent);
                itemView = holder.itemView;
            } else {
                holder = (CheckableItemHolder) itemView.getTag();
            }

            // Only the exact selected LockItem instance shows as checked.
            boolean isChecked = mSelectedData == itemData;
            // Every row gets a fixed 48dp height, and its text comes from the item's string
            // resource, shown at 15sp in fake bold.
            int itemHeight = FansCommon.dip2px(HwFansApplication.getContext(),48f);
            holder.bindWithTextColor(itemData, isChecked,
                    HwFansApplication.getContext().getString(itemData.lockNameId),null, position, itemHeight, R.color.tc_dn_1a_b5,mClick);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            CorelUtils.setFakeBoldText(holder.textView, true);
        }
        return itemView;
    }

    @Override
    public int getItemViewTypeCount() {
        return 1;
    }
}
