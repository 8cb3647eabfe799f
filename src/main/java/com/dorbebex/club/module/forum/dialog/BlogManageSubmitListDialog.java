/*
 * Shows ModeItemMenu options as single-choice checkable rows, followed by one free-text row for a
 * reason, with optional extra controls such as a notify-author checkbox. create() fills the list,
 * preselects the first option flagged as checked, and ties dismissal to a BaseActivity host.
 * setDatas wraps each option as an item row and appends one edit row. getItemView builds or reuses
 * the matching holder, and a click on a checkable row changes mSelectedData and redraws the list.
 * The typed reason is kept in mReasion and returned by getContent. The list's bottom padding is
 * sized to the button area plus, when shown, the extra controls.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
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
import com.dorbebex.club.module.forum.dialog.holder.EditHolder;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogManageSubmitListDialog extends BaseListDialog<ModeItemMenu> {

    /**
     * Row kinds: one item row per option, and a single edit row at the end.
     */
    private static final int ViewTypeItem = 0;
    private static final int ViewTypeEdit = 1;
    private int typeResId;
    /**
     * Skips the update when the text equals the stored reason, as happens when getItemView rebinds
     * the edit row with setText(mReasion).
     */
    protected SimpleTextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            if(StringUtil.equals(mReasion, s.toString())){
                return;
            }
            mReasion = s.toString();
        }
    };
    private String mReasion;
    private CheckBox cb_notify_author;
    private boolean showOthers;
    private View llOtherBtns;


    public static BlogManageSubmitListDialog create(Activity activity, int titleId, List<ModeItemMenu> datas) {
        return create(activity, titleId, datas, false);
    }

    /**
     * Only the first option with checked == 1 is preselected, and later flagged ones are ignored.
     * Dismissal on destroy is registered only when the activity is a BaseActivity.
     */
    public static BlogManageSubmitListDialog create(Activity activity, int titleId, List<ModeItemMenu> datas, boolean showOthers) {
        final BlogManageSubmitListDialog dialog = new BlogManageSubmitListDialog(activity);
        dialog.setTypeResId(titleId);
        dialog.setDatas(datas);
        dialog.setShowOthers(showOthers);
        int size = CollectionUtils.getSize(datas);

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ModeItemMenu modeItemMenu = datas.get(i);
                if(modeItemMenu.getChecked() == 1){
                    dialog.setSelectedData(modeItemMenu);
                    break;
                }
            }
        }

        Activity currentActivity = activity;
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }


    protected BlogManageSubmitListDialog(Context context) {
        super(context);
    }

    /**
     * Returns false whenever the extra controls are hidden, even if the checkbox is checked.
     */
    public boolean isNotifyAuthor() {
        if (!showOthers) return false;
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
     * If called before init() binds llOtherBtns, the null check skips the visibility change, and
     * init() applies it later through showOtherBtns.
     */
    public void setShowOthers(boolean showOthers) {
        this.showOthers = showOthers;
        showOtherBtns();
    }

    /**
     * Relies on the holder being stored as the row's tag, so clicks on the edit row are ignored.
     * Clicking the already selected option changes nothing and skips the redraw.
     */
    @Override
    protected void onClickItem(View v) {
        if (v.getTag() instanceof CheckableItemHolder) {
            ModeItemMenu data = (ModeItemMenu) ((CheckableItemHolder) v.getTag()).getItem();
            if (mSelectedData != data) {
                mSelectedData = data;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void init() {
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
        cb_notify_author = findViewById(R.id.cb_notify_author);
        llOtherBtns = findViewById(R.id.ll_other_btns);
        // consumes clicks so they do not reach the views below
        llOtherBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });

    }


    /**
     * Always pads as if the button bar is shown, whatever showBtns last received.
     */
    private void showOtherBtns() {
        if (llOtherBtns != null) {
            llOtherBtns.setVisibility(showOthers ? View.VISIBLE : View.GONE);
        }
        updatePadding(true);

    }

    @Override
    protected void showBtns(boolean show) {
        super.showBtns(show);

        updatePadding(show);
    }

    /**
     * Bottom padding is 48dp for the extra controls plus 42dp and 14dp when shown. That makes
     * 104dp with showOthers, 56dp without, and 0 when hidden.
     */
    private void updatePadding(boolean show) {
        ListView listView = getListView();
        int paddingBottom = DensityUtil.dp2px(show ? (showOthers ? 48 : 0) + 42 + 14 : 0);
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), paddingBottom);

    }

    @Override
    public void setDatas(List<ModeItemMenu> datas) {
        // A fresh list is built on each call, so earlier rows are dropped; a null or empty input
        // still yields the single edit row.
        mDatas = new ArrayList<ItemTypeData<ModeItemMenu>>();
        if (datas != null) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                mDatas.add(new ItemTypeData<ModeItemMenu>(ViewTypeItem).setData(datas.get(i)));
            }
        }

        // The edit row is always appended last, after every option.
        mDatas.add(new ItemTypeData<ModeItemMenu>(ViewTypeEdit));

        notifyDataSetChanged();
    }

    @Override
    protected String getContent() {
        return StringUtil.getString(mReasion);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, ItemTypeData<ModeItemMenu> item) {
        View view = convertView;
        switch (item.getViewType()) {
            case ViewTypeItem: {
                ModeItemMenu data = item.getData();
                CheckableItemHolder holder = null;
                if (convertView == null) {
                    holder = new CheckableItemHolder<ModeItemMenu>(parent);
                    view = holder.itemView;
                } else {
                    view = convertView;
                    holder = (CheckableItemHolder<ModeItemMenu>) view.getTag();
                }

                // If create() preselected nothing, the first bound row whose checked value passes
                // isValueTrueNotZero becomes the selection.
                if(mSelectedData == null){
                    if(CorelUtils.isValueTrueNotZero(data.getChecked())){
                        mSelectedData = data;
                    }
                }

                // Highlighting compares names, so two options with the same name both appear
                // selected.
                holder.bindWithColor(data, (mSelectedData != null && StringUtil.equals(mSelectedData.getName(), data.getName())), data.getName(), position, mClick);
            }
            break;

            case ViewTypeEdit: {
                EditHolder holder = null;
                if (convertView == null) {
                    holder = new EditHolder(parent, mWatcher);
                    view = holder.itemView;
                } else {
                    view = convertView;
                    holder = (EditHolder) view.getTag();
                }

                // Each bind restores the stored reason, so a recycled edit row keeps the typed
                // text.
                holder.editText.setText(mReasion);
            }
            break;
        }

        return view;
    }

    /**
     * Must match the two row kinds that setDatas creates.
     */
    @Override
    public int getItemViewTypeCount() {
        return 2;
    }
}
