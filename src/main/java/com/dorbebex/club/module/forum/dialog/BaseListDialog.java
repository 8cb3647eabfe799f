/*
 * Shows a list of items in a bottom-anchored dialog with an optional button bar, a title and a
 * progress bar. Construction runs init, which applies the theme, inflates the layout, sizes the
 * window, looks up the views and attaches one adapter that reads mDatas. setDatas wraps raw items
 * and refreshes that adapter. Subclasses supply row views through getItemView and the text passed
 * on confirm through getContent. Button and row clicks routed through mClick become cancel, manage
 * or selection-changed calls on the inherited callback.
 */
package com.dorbebex.club.module.forum.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseListDialog<T> extends BaseDialog {
    protected View mDialogContainer;
    protected View mProgressbar;
    protected ListView mListView;
    private View viewBtns;
    private TextView btnCancle;
    private TextView btnOk;
    private TextView btnAction;
    private TextView viewTitle;
    /**
     * titleId and titleStr exclude each other: each setTitle overload clears the other one.
     * updateTitle prefers titleId whenever it is above zero.
     */
    private int titleId;
    protected List<ItemTypeData<T>> mDatas;
    protected AlertAdpater mAdapter;
    /**
     * Compared by reference in onClickItem. It is passed to onManage when OK or the action button
     * is pressed.
     */
    protected T mSelectedData;
    private CharSequence titleStr;

    public T getSelectedData() {
        return mSelectedData;
    }

    public void setSelectedData(T data) {
        mSelectedData = data;
    }

    protected BaseListDialog(Context context) {
        super(context);
        // init runs inside the constructor. Any subclass override of setTheme, setContentView or
        // initWindow therefore executes before that subclass's own field initializers.
        init();
    }

    protected BaseListDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public TextView getBtnAction() {
        return btnAction;
    }

    protected OnSingleClickListener mClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View sender) {
            // Buttons are matched by view identity. Every other view using this listener is
            // treated as a list row and handed to onClickItem.
            if (sender == btnCancle) {
                if (mCallback != null) {
                    mCallback.onCancle(BaseListDialog.this);
                }
            } else if (sender == btnOk || sender == btnAction) {
                if (mCallback != null) {
                    // getContent returns null unless a subclass overrides it, so the manage text
                    // may be null.
                    mCallback.onManage(BaseListDialog.this, mSelectedData, getContent());
                }
            } else {
                onClickItem(sender);
            }
        }
    };

    /**
     * 列表元素内容
     */
    protected String getContent() {
        return null;
    }

    protected void updateTitle() {
        // The title view is looked up on first use and cached. If the layout has no dialog_title
        // view, the method returns without changing anything.
        if (viewTitle == null) {
            viewTitle = findViewById(R.id.dialog_title);
        }
        if (viewTitle == null) {
            return;
        }
        CorelUtils.setFakeBoldText(viewTitle, true);
        // A resource id wins over text. With neither an id above zero nor non-empty text, the
        // title view is hidden.
        if (titleId > 0) {
            viewTitle.setText(titleId);
            viewTitle.setVisibility(View.VISIBLE);
        } else if (!StringUtil.isEmpty(titleStr)) {
            viewTitle.setText(titleStr);
            viewTitle.setVisibility(View.VISIBLE);
        } else {
            viewTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        this.titleId = titleId;
        this.titleStr = null;
        updateTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.titleId = 0;
        this.titleStr = title;
        updateTitle();
    }

    protected void init() {
        // Order matters: requestWindowFeature in setTheme must run before content is set, and the
        // findViewById lookups below need the inflated layout.
        setTheme();
        setContentView();
        initWindow();

        mDialogContainer = findViewById(R.id.dialog_container);
        mProgressbar = findViewById(R.id.progressbar);
        mListView = findViewById(R.id.dialog_list);
        viewBtns = findViewById(R.id.ll_btns);
        btnCancle = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        btnAction = findViewById(R.id.btn_action);

        // The adapter exists before any setDatas call, and getCount returns 0 while mDatas is
        // null, so the list starts empty.
        mAdapter = new AlertAdpater();
        mListView.setAdapter(mAdapter);

        btnCancle.setOnClickListener(mClick);
        btnOk.setOnClickListener(mClick);
        btnAction.setOnClickListener(mClick);

        // 点击屏幕周围可以取消对话框
        setCanceledOnTouchOutside(true);
        // 对话框消失监听
        setOnCancelListener(null);
        setOnDismissListener(null);

        hideDivider();
        updateTitle();
    }

    protected void initWindow() {
        // Anchors the dialog to the bottom centre, and lp.y lifts it 16dp above the bottom edge.
        getWindow().setBackgroundDrawable(HwFansApplication.getContext().getDrawable(R.drawable.shape_cornor_rect_dn_ff_26_16dp));
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = FansCommon.dip2px(getContext(), 16f);
        // Width is the app window width minus 16dp on each side. For example, a 1080px window at
        // density 3 gives 1080 - 2*48 = 984px, while the height wraps the content.
        int w = DensityUtil.getAppWindowWidth();
        getWindow().setLayout(w - DensityUtil.dp2px(16f) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Writes the attributes back so the y offset takes effect.
        getWindow().setAttributes(lp);
    }

    protected void setFocusState(int ctx) {
        // Passes a ViewGroup focusability constant, such as FOCUS_BLOCK_DESCENDANTS, straight to
        // the list.
        mListView.setDescendantFocusability(ctx);
    }

    @Override
    public void show() {
        // Each time the dialog appears, the title state is re-applied and a new layout pass is
        // requested.
        super.show();
        hideDivider();
        updateTitle();
        getWindow().getDecorView().requestLayout();
    }

    protected void showBtns(boolean folder) {
        showBtns(folder, 0);
    }

    protected void showBtns(boolean folder, int actionResId) {
        // A positive actionResId swaps the OK button for the action button labelled with that
        // string, while 0 keeps OK. For example, showBtns(true, id) shows the bar with only
        // btnAction, while showBtns(false) hides the bar.
        boolean enable = actionResId > 0;
        ListView lv = getListView();
        // 56dp of bottom padding is reserved only while the button bar is visible. The other
        // padding sides are kept as they are.
        lv.setPadding(lv.getPaddingLeft(), lv.getPaddingTop(), lv.getPaddingRight(), DensityUtil.dp2px(folder ? 56f : 0f));
        viewBtns.setVisibility(folder ? View.VISIBLE : View.GONE);
        btnOk.setVisibility(enable ? View.GONE : View.VISIBLE);
        btnAction.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (actionResId > 0) {
            btnAction.setText(actionResId);
        }
    }

    public ListView getListView() {
        return mListView;
    }

    public void showProgressbar() {
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressbar() {
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.GONE);
        }
    }

    protected void setTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);     //去掉Title
    }

    protected void setContentView() {
        setContentView(R.layout.dialog_blog_list);
    }

    public void setDatas(List<T> datas) {
        // A fresh list is built on every call, so later changes to the caller's list do not show,
        // and null gives an empty list. Each item is wrapped with view type 0, which fits the
        // single type reported by getItemViewTypeCount.
        mDatas = new ArrayList<>();
        if (datas != null) {
            for (int i = 0, j = datas.size(); i < j; i++) {
                mDatas.add(new ItemTypeData<T>(0).setData(datas.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    protected void onClickItem(View sender) {
        // Only views whose tag is a CheckableItemHolder count as rows. Clicks on other views are
        // ignored.
        if (sender.getTag() instanceof CheckableItemHolder) {
            CheckableItemHolder item = (CheckableItemHolder) sender.getTag();

            Object prev = mSelectedData;
            Object selected = item.getItem();
            // Comparison is by reference. Tapping the already selected object does nothing, while
            // an equal but distinct object still counts as a change. The list is redrawn before
            // the callback fires.
            if (prev != selected) {
                setSelectedData((T) selected);
                notifyDataSetChanged();

                if (mCallback != null) {
                    mCallback.onSelectedChanged(BaseListDialog.this, (T) selected, item.getBoundPosition());
                }
            }
        }
    }

    protected class AlertAdpater extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows without data fall back to type 0. Every returned type must stay below
            // getViewTypeCount, as ListView requires.
            ItemTypeData<T> item = getItem(position);
            return item != null ? item.getViewType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            return getItemViewTypeCount();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public ItemTypeData<T> getItem(int position) {
            // Only the upper bound is checked. Returns null when no data is set or the position is
            // past the end.
            return mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemTypeData<T> item_data = getItem(position);
            // Row views come from getItemView, whose base version returns null, so a subclass that
            // shows rows overrides it.
            return getItemView(position, convertView, parent, item_data);
        }
    }

    public void notifyDataSetChanged() {
        // Does nothing while the adapter has not been created.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected View getItemView(int position, View convertView, ViewGroup parent,
                               ItemTypeData<T> item) {
        return null;
    }

    /**
     * Subclasses that wrap items with other view types raise this count so getItemViewType stays
     * within range.
     */
    public int getItemViewTypeCount() {
        return 1;
    }

    private void hideDivider() {
    }

    @Override
    public void showLoading() {
        // Maps the BaseDialog loading hooks onto the progress bar. Both progress methods skip the
        // call when the layout has no progressbar view.
        showProgressbar();
    }

    @Override
    public void hideLoading() {
        hideProgressbar();
    }

    @Override
    public void refresh() {
        // Only redraws rows from the current mDatas and does not reload any data.
        notifyDataSetChanged();
    }
}
