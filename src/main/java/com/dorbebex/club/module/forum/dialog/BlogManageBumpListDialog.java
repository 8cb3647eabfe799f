/*
 * Shows a list dialog of ModeItemMenu options for a bump action: plain rows, rows with a time
 * selector, one trailing text row for a reason, and an optional notify-author checkbox. create()
 * sets the title, rows and extra-row visibility, selects the first entry whose checked value is 1,
 * and dismisses the dialog when a BaseActivity host is destroyed. The current choice is held in
 * mSelectedData and matched by name when rows are bound. The typed reason is kept in mReasion and
 * returned by getContent. The list's bottom padding is recomputed whenever the button bar or the
 * extra row changes visibility.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.module.forum.dialog.holder.CheckableItemWithTimeSelectorHolder;
import com.dorbebex.club.module.forum.dialog.holder.EditHolder;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.TimeUtils;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理博文 拖帖 版规操作
 */
public class BlogManageBumpListDialog extends BaseListDialog<ModeItemMenu> {
    /**
     * The three view types match the count of 3 returned by getItemViewTypeCount.
     */
    private static final int ViewTypeItem = 0;
    private static final int ViewTypeItemWithTime = 1;
    private static final int ViewTypeEdit = 2;
    private int typeResId;
    private String mReasion;
    private CheckBox cb_notify_author;
    private View llOtherBtns;
    private boolean showOthers;

    public static  BlogManageBumpListDialog create(Activity context, int resId, List<ModeItemMenu> datas, boolean showOthers) {
        final BlogManageBumpListDialog dialog = new BlogManageBumpListDialog(context);
        dialog.setTypeResId(resId);
        dialog.setDatas(datas);
        dialog.setShowOthers(showOthers);
        dialog.setCancelable(true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling discards any new expiration picked on the selected item, if one is
                // selected.
                ModeItemMenu selected = dialog.getSelectedData();
                if (selected != null) {
                    selected.resetNewExpiration();
                }
            }
        });

        //设置默认项
        int size = CollectionUtils.getSize(datas);
        // Only the first entry whose getChecked() equals 1 is selected; any later checked entries
        // are ignored.
        if (size > 0) {
            ModeItemMenu data;
            for (int i = 0; i < size; i++) {
                data = datas.get(i);
                if (data.getChecked() == 1) {
                    dialog.setSelectedData(data);
                    break;
                }
            }
        }

        // Only a BaseActivity offers the destroy hook; any other host gets no automatic dismissal.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    protected BlogManageBumpListDialog(Context context) {
        super(context);
    }

    /**
     * Returns a fixed span of two days in milliseconds, the same value setDatas writes into every
     * item.
     */
    public long getDtime() {
        // 拖帖时间默认是两天
        return 2 * TimeUtils.getOneDayInMillis();
    }

    /**
     * True only when the extra row is shown and its checkbox exists and is ticked.
     */
    public boolean isNotifyAuthor() {
        if (!showOthers) {
            return false;
        }

        if (cb_notify_author != null) {
            return cb_notify_author.isChecked();
        }
        return false;
    }

    public void setTypeResId(int typeResId) {
        this.typeResId = typeResId;
        setTitle(typeResId);
    }

    /**
     * showOtherBtns skips the visibility change while llOtherBtns is null, but it always
     * recomputes the padding.
     */
    public void setShowOthers(boolean show) {
        showOthers = show;
        showOtherBtns();
    }

    /**
     * Selection changes only for views whose tag is a CheckableItemHolder, and the list is redrawn
     * only when the chosen item actually changes.
     */
    @Override
    protected void onClickItem(View view) {
        Object tag = view.getTag();
        if (tag instanceof CheckableItemHolder) {
            CheckableItemHolder hold = (CheckableItemHolder) tag;
            ModeItemMenu menu = (ModeItemMenu) hold.getItem();
            if (mSelectedData != menu) {
                mSelectedData = menu;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void init() {
        // The base setup runs first; showBtns then sets the padding, and the extra-row views are
        // looked up before their visibility is applied.
        super.init();
        showBtns(true);
        initOtherBtns();
        showOtherBtns();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.dialog_blog_manager_list);
    }

    private void initOtherBtns() {
        cb_notify_author = (CheckBox) findViewById(R.id.cb_notify_author);
        llOtherBtns = findViewById(R.id.ll_other_btns);
        // An empty click listener makes the container clickable, so taps on it are consumed and do
        // nothing.
        llOtherBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void showOtherBtns() {
        if (llOtherBtns != null) {
            llOtherBtns.setVisibility(showOthers ? View.VISIBLE : View.GONE);
        }
        // Padding is computed as if the button bar were visible.
        updatePadding(true);
    }

    @Override
    protected void showBtns(boolean show) {
        super.showBtns(show);
        updatePadding(show);
    }

    private void updatePadding(boolean show) {
        ListView listview = getListView();
        // 按钮栏56dp + 通知作者栏48dp
        int paddingBottom = DensityUtil.dp2px(show ? (showOthers ? 56 + 48 : 56) : 0);
        listview.setPadding(listview.getPaddingLeft(), listview.getPaddingTop(), listview.getPaddingRight(), paddingBottom);
    }

    /**
     * Wraps each menu in a row typed by getChecktime(), overwrites its dtime with two days, and
     * always appends one edit row at the end. Example: 3 menus give 4 rows, and a null list gives
     * just the edit row.
     */
    @Override
    public void setDatas(List<ModeItemMenu> datas) {
        this.mDatas = new ArrayList<>();
        if (datas != null) {
            int size = datas.size();
            ModeItemMenu menu;
            int temp;
            for (int i = 0; i < size; i++) {
                menu = datas.get(i);
                temp = CorelUtils.isValueTrueNotZero(menu.getChecktime()) ? ViewTypeItemWithTime : ViewTypeItem;

                // 拖帖时间默认是两天
                menu.setDtime(2 * TimeUtils.getOneDayInMillis());

                this.mDatas.add(new ItemTypeData<ModeItemMenu>(temp).setData(menu));
            }
        }
        this.mDatas.add(new ItemTypeData<ModeItemMenu>(ViewTypeEdit));
        this.notifyDataSetChanged();
    }

    @Override
    protected String getContent() {
        // The reason is passed through StringUtil.getString before it is returned.
        return StringUtil.getString(mReasion);
    }

    /**
     * Time-selector rows get this listener; it forwards the tapped row's item to the callback's
     * onOtherOption with the value 1, and it expects the view's tag to be a
     * CheckableItemWithTimeSelectorHolder.
     */
    private final View.OnClickListener mClickOther = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (mCallback != null) {
                mCallback.onOtherOption(BlogManageBumpListDialog.this,
                        ((CheckableItemWithTimeSelectorHolder) tag).getItem(), 1);
            }
        }
    };

    protected SimpleTextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            // Unchanged text is ignored, for example when getItemView writes the stored reason
            // back into the field.
            if (StringUtil.equals(mReasion, s.toString())) {
                return;
            }
            mReasion = s.toString();
        }
    };

    @Override
    public int getItemViewTypeCount() {
        return 3;
    }

    /**
     * Each view type reuses the holder stored in the recycled view's tag, or creates a new holder
     * when there is no view to reuse.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, ItemTypeData<ModeItemMenu> itemData) {
        int viewType = itemData.getViewType();
        switch (viewType) {
            case ViewTypeItemWithTime:
                CheckableItemWithTimeSelectorHolder hold;
                ModeItemMenu menu = itemData.getData();

                if (convertView == null) {
                    hold = new CheckableItemWithTimeSelectorHolder(parent);
                    convertView = hold.itemView;
                } else {
                    hold = (CheckableItemWithTimeSelectorHolder) convertView.getTag();
                }

                //设置默认选项,只执行一次
                if (mSelectedData == null && CorelUtils.isValueTrueNotZero(menu.getChecked())) {
                    mSelectedData = menu;
                }

                // A row shows as selected when its name equals the selected item's name, so two
                // menus with the same name would both appear checked.
                hold.bindTimeItemNoChange(menu, mSelectedData != null && StringUtil.equals(mSelectedData.getName(), menu.getName()),
                        menu.getName(), position, mClick, mClickOther);
                break;
            case ViewTypeEdit:
                EditHolder holder;
                if (convertView == null) {
                    holder = new EditHolder(parent, mWatcher);
                    convertView = holder.itemView;
                } else {
                    holder = (EditHolder) convertView.getTag();
                }
                // The stored reason is written back on every bind so the field matches mReasion;
                // the watcher then sees equal text and leaves it alone.
                holder.editText.setText(mReasion);
                break;
            case ViewTypeItem:
                ModeItemMenu itemMenu = itemData.getData();
                CheckableItemHolder itemHolder;

                if (convertView == null) {
                    itemHolder = new CheckableItemHolder<>(parent);
                    convertView = itemHolder.itemView;
                } else {
                    itemHolder = (CheckableItemHolder) convertView.getTag();
                }

                //设置默认选项,只执行一次
                if (mSelectedData == null && CorelUtils.isValueTrueNotZero(itemMenu.getChecked())) {
                    mSelectedData = itemMenu;
                }

                // Plain rows use the same name-based selection test as time rows, but are bound
                // with bindWithColor and without the extra listener.
                itemHolder.bindWithColor(itemMenu, mSelectedData != null && StringUtil.equals(mSelectedData.getName(), itemMenu.getName()),
                        itemMenu.getName(), position, mClick);
                break;
        }
        return convertView;
    }
}
