/*
 * Report dialog that lists report reasons as checkable rows, plus one final row with a text box
 * for a custom reason. At most one choice is marked at a time: mSelectedData holds a chosen
 * preset, and selectedByEdit marks the custom row. Choosing one side clears the other, and the
 * list is redrawn. The typed text is kept in content and returned by getContent. create ties
 * dismissal to the activity's destruction when the activity supports that.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.forum.listeners.SimpleTextWatcher;
import com.dorbebex.club.utils.AssistUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogReportListDialog extends BaseListDialog<String> {
    /**
     * The two row view types. getItemViewTypeCount must stay equal to how many of these exist, so
     * convertView is only reused for a row of the same type.
     */
    private static final int ViewTypeItem = 0;
    private static final int ViewTypeEdit = 1;
    private boolean selectedByEdit = false;
    private String content;


    /**
     * @param activity Activity
     * @param datas    数据
     */
    public static BlogReportListDialog create(Activity activity, List<String> datas) {
        final BlogReportListDialog dialog = new BlogReportListDialog(activity);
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

    protected BlogReportListDialog(Context context) {
        super(context);
    }

    /**
     * On ACTION_UP in the text box, the custom row becomes the selection. Returning false lets the
     * EditText still take focus and place the cursor.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                selecteEditItem();
            }
            return false;
        }
    };

    private View.OnClickListener mEditClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            selecteEditItem();
        }
    };

    /**
     * Does nothing if the custom row is already chosen and no preset is set. This avoids redrawing
     * the list on every tap in the text box.
     */
    protected void selecteEditItem() {
        if(mSelectedData != null || (!selectedByEdit)) {
            mSelectedData = null;
            selectedByEdit = true;
            notifyDataSetChanged();
        }
    }


    @Override
    protected void onClickItem(View view) {
        final Object tag = view.getTag();
        if (tag instanceof CheckableItemHolder) {
            final String data = (String) ((CheckableItemHolder) tag).getItem();
            // Compares by reference. A click on a different item moves the selection off the
            // custom row and redraws the list.
            if(mSelectedData != data) {
                selectedByEdit = false;
                mSelectedData = data;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        // Clearing these flags lets the window take focus and the input method, which the text box
        // needs. ADJUST_PAN pans the dialog above the keyboard instead of resizing it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog sits 16 dp up from its gravity edge, with a 16 dp margin on each side. For
        // example, if dp2px(16) is 48 px on a 1080 px wide window, the width is 1080 - 96 = 984
        // px.
        lp.y = FansCommon.dip2px(getContext(), 16);
        int w = DensityUtil.getAppWindowWidth();
        getWindow().setLayout(w - DensityUtil.dp2px(16) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(lp);
        setFocusState(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        showBtns(true, R.string.report);
        getBtnAction().setTextColor(getContext().getResources().getColor(R.color.red));
        AssistUtils.setAssist(mDialogContainer, R.string.report);
    }

    @Override
    protected String getContent() {
        return StringUtil.getString(content);
    }

    @Override
    public void setDatas(List<String> datas) {
        // The first reason is preselected and the custom row is always added last. For ["Spam",
        // "Abuse"] this gives three rows with "Spam" checked. With a null list only the custom row
        // is added, and mSelectedData keeps its previous value.
        this.mDatas = new ArrayList<>();
        if (datas != null) {
            final int size = datas.size();
            for(int i = 0; i < size; i++) {
                if(i == 0){
                    mSelectedData = datas.get(i);
                }
                this.mDatas.add(new ItemTypeData<>(ViewTypeItem).setData(datas.get(i)));
            }
        }
        this.mDatas.add(new ItemTypeData<String>(ViewTypeEdit));
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, ItemTypeData<String> data) {
        final int type = data.getViewType();
        switch (type) {
            case ViewTypeItem: {
                CheckableItemHolder holder;
                String itemData = data.getData();
                if (convertView == null) {
                    holder = new CheckableItemHolder<>(parent);
                    convertView = holder.itemView;
                } else {
                    holder = (CheckableItemHolder) convertView.getTag();
                }
                // A row is checked when its text equals mSelectedData, so after selecteEditItem
                // sets it to null, no preset row shows as checked.
                holder.bindWithColor(itemData, StringUtil.equals(mSelectedData, itemData), itemData, position, mClick);
            }
            break;
            case ViewTypeEdit: {
                EditHolder holder;
                if (convertView == null) {
                    holder = new EditHolder(parent);
                    convertView = holder.itemView;
                } else {
                    holder = (EditHolder) convertView.getTag();
                }
                holder.bind(position, mTouchListener, mEditClick, selectedByEdit, watcher);
            }
            break;
        }
        return convertView;
    }

    @Override
    public int getItemViewTypeCount() {
        return 2;
    }

    /**
     * Holds the views of the custom-reason row. It stores itself as the item view's tag, so a
     * reused convertView hands back the same holder.
     */
    private static class EditHolder {
        public int position;
        private EditText editText;
        private CheckedTextView checkedTextView;
        private View itemView;

        public EditHolder(ViewGroup context) {
            itemView = LayoutInflater.from(context.getContext()).inflate(R.layout.item_dialog_edit_selector, context, false);
            editText = itemView.findViewById(R.id.edt_content);
            checkedTextView = itemView.findViewById(R.id.text);
            itemView.setTag(this);
            editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public void bind(int position, View.OnTouchListener touchListener, View.OnClickListener click, boolean selectedByEdit, TextWatcher watcher) {
            this.position = position;
            editText.setOnTouchListener(touchListener);
            checkedTextView.setOnClickListener(click);
            checkedTextView.setChecked(selectedByEdit);
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Keeps the latest text of the custom-reason box in content, which getContent returns.
     */
    private SimpleTextWatcher watcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            content = s.toString();
        }
    };

}
