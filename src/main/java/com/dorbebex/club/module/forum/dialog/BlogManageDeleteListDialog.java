/*
 * Builds a list dialog of delete reasons, each a DeleteReasion wrapping one string, followed by an
 * editable reason row and checkboxes for counting and for notifying the author. The factory wraps
 * the given strings, makes the first one the selection and the initial reason, and dismisses the
 * dialog when a BaseActivity host is destroyed. Picking a row copies its text into mReasion. The
 * edit row both shows and updates that same text, and getContent returns it.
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
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.module.forum.dialog.holder.EditHolder;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogManageDeleteListDialog extends BaseListDialog<BlogManageDeleteListDialog.DeleteReasion> {
    /**
     * View type codes for the adapter; getItemViewTypeCount returns 2 to match.
     */
    private static final int ViewTypeItem = 0;
    private static final int ViewTypeEdit = 1;

    private BlogManageTypeListDialog.ManageMode mModeItemMenu;
    private CheckBox cb_count;
    private CheckBox cb_notify_author;
    private int typeResId;

    private View llBtns;
    private String mReasion;

    public static BlogManageDeleteListDialog create(Activity activity,
                                                    int typeRes,
                                                    BlogManageTypeListDialog.ManageMode menu,
                                                    List<String> datas) {
        final BlogManageDeleteListDialog dialog = new BlogManageDeleteListDialog(activity);
        dialog.setTypeResId(typeRes);
        dialog.setModeItemMenu(menu);
        // With a null or empty list, setDatas and setSelectedData are skipped entirely, so no rows
        // or initial reason are set.
        int size = CollectionUtils.getSize(datas);
        if (size > 0) {
            List<DeleteReasion> caseDatas = new ArrayList<DeleteReasion>();
            DeleteReasion selected = null;
            for (int i = 0; i < size; i++) {
                String string = datas.get(i);
                DeleteReasion item = new DeleteReasion(string);
                if (i == 0) {
                    item.selected = true;
                    selected = item;
                    dialog.mReasion = string;
                }
                BlogManageDeleteListDialog.DeleteReasion deleteReasion = new BlogManageDeleteListDialog.DeleteReasion(string);
                caseDatas.add(deleteReasion);
            }
            // setDatas already selects the first list item; setSelectedData then replaces the
            // selection and copies its text into mReasion. The row still shows as checked because
            // rows are matched by reason text.
            dialog.setDatas(caseDatas);
            dialog.setSelectedData(selected);
        }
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

    protected BlogManageDeleteListDialog(Context context) {
        super(context);
    }

    public void setTypeResId(int typeResId) {
        //type
        this.typeResId = typeResId;
        setTitle(this.typeResId);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.dialog_blog_del_list);
    }

    @Override
    protected void showBtns(boolean needBtns) {
        super.showBtns(needBtns);
        //使listview可以滚动显示完整数据
        ListView listview = getListView();
        float padding;
        // 0 == (needBtns ? 46+12+46(btns) : 0)
        if (needBtns) {
            padding = 46 * 2;//btns
            padding += 12;//margin
        } else {
            padding = 0;
        }
        int paddingPx = DensityUtil.dp2px(padding);
        listview.setPadding(listview.getPaddingLeft(), listview.getPaddingTop(),
                listview.getPaddingRight(), paddingPx);
    }

    @Override
    protected void onClickItem(View v) {
        if (v.getTag() instanceof CheckableItemHolder) {
            @SuppressWarnings("unchecked") CheckableItemHolder<DeleteReasion> holder = (CheckableItemHolder) v.getTag();
            DeleteReasion data = holder.getItem();
            if (mSelectedData != data) {
                mSelectedData = data;
                mReasion = mSelectedData.reasion;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Both checkbox getters return false until init has looked up the views.
     */
    public boolean isCount() {
        if (cb_count != null) {
            return cb_count.isChecked();
        }
        return false;
    }

    public boolean isNotifyAuthor() {
        if (cb_notify_author != null) {
            return cb_notify_author.isChecked();
        }
        return false;
    }

    public void setModeItemMenu(BlogManageTypeListDialog.ManageMode menu) {
        this.mModeItemMenu = menu;
    }

    @Override
    protected void init() {
        super.init();
        showBtns(true);
        this.cb_count = (CheckBox) findViewById(R.id.cb_count);
        this.cb_notify_author = (CheckBox) findViewById(R.id.cb_notify_author);
        this.llBtns = findViewById(R.id.ll_btns);
        // swallow clicks on the button area
        this.llBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void setDatas(List<DeleteReasion> datas) {
        mDatas = new ArrayList<ItemTypeData<DeleteReasion>>();
        if (datas != null) {
            for (int i = 0, size = datas.size(); i < size; i++) {
                if (i == 0) {
                    mSelectedData = datas.get(i);
                }
                DeleteReasion data = datas.get(i);
                mDatas.add(new ItemTypeData(ViewTypeItem).setData(data));
            }
        }
        ItemTypeData<DeleteReasion> data = new ItemTypeData(ViewTypeEdit);
        mDatas.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    @Override
    public void setSelectedData(BlogManageDeleteListDialog.DeleteReasion data) {
        super.setSelectedData(data);
        mReasion = data.reasion;
    }

    @Override
    protected String getContent() {
        return StringUtil.getString(mReasion);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, ItemTypeData<DeleteReasion> itemData) {
        View ret = convertView;
        switch (itemData.getViewType()) {
            case ViewTypeItem: {
                DeleteReasion data = itemData.getData();
                CheckableItemHolder<DeleteReasion> holder;
                if (convertView == null) {
                    holder = new CheckableItemHolder<DeleteReasion>(parent);
                    ret = holder.itemView;
                } else {
                    ret = convertView;
                    holder = (CheckableItemHolder<DeleteReasion>) convertView.getTag();
                }
                // Only reached while nothing is selected; the first bound row with its selected
                // flag set then becomes the selection.
                if (mSelectedData == null) {
                    boolean isDefault = data.selected;
                    if (isDefault) {
                        mSelectedData = data;
                    }
                }
                // Rows are matched to the selection by reason text, so rows with equal strings
                // show as checked together.
                holder.bindWithColor(data,
                        mSelectedData != null && StringUtil.equals(
                                mSelectedData.reasion,
                                data.reasion),
                        data.reasion,
                        position,
                        mClick);
                break;
            }
            case ViewTypeEdit: {
                EditHolder holder = null;
                if (convertView == null) {
                    holder = new EditHolder(parent, mWatcher);
                    ret = holder.itemView;
                } else {
                    ret = convertView;
                    holder = (EditHolder) convertView.getTag();
                }
                // Shows the current reason, which is either the picked row's text or what the user
                // typed last.
                holder.editText.setText(mReasion);
                break;
            }
            default:
                break;
        }
        return ret;
    }

    protected SimpleTextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Avoids reassigning when getItemView sets the same text back into the field.
            if (StringUtil.equals(mReasion, s.toString())) {
                return;
            }
            mReasion = s.toString();
        }
    };

    /**
     * Holds one reason string and a flag that getItemView treats as the default selection when
     * nothing is selected.
     */
    public static class DeleteReasion {
        private String reasion;
        private boolean selected;

        public DeleteReasion(String reasion) {
            this.reasion = reasion;
        }
    }

}
