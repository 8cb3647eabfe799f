/*
 * Bottom-anchored dialog that shows a list with a title and optional OK, cancel and action
 * buttons, for subclasses to fill in. setData4 wraps each value in a ListItem and refreshes the
 * inner adapter, which takes view types and row views from overridable hooks. Button and row
 * clicks go through one single-click listener to the inherited callback as cancel, manage with the
 * current selection, or a selection change. The selection is one item kept by reference, and it
 * changes only when a tapped row's holder carries a different one.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ListDialog<T> extends BaseDialog {
    public TextView titleView;

    public TextView cancelButton;

    public TextView okButton;

    public TextView actionButton;

    public View containerView;

    public View progressView;

    public ListView listView;

    public View buttonsLayout;

    /**
     * Null until setData4 runs, and the adapter then reports zero rows.
     */
    public List<ListItem<T>> dataList;

    /**
     * Compared by reference in onItemClicked, so an equal but distinct object still counts as a
     * new selection.
     */
    public T selectedItem;

    public ListAdapter2 adapter;

    public ListDialog(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        initViews();
    }


    /**
     * A null list gives an empty, non-null dataList. Items are wrapped in their original order,
     * and the adapter is told to redraw.
     */
    public void setData4(List<T> dataList) {
        this.dataList = new ArrayList<ListItem<T>>();
        if (dataList != null) {
            int count = dataList.size();
            for (int i = 0; i < count; i++) {
                this.dataList.add(new ListItem<T>(0).setData(dataList.get(i)));
            }
        }
        notifyDataChanged();
    }

    /**
     * An actionTextId above 0 shows the action button with that text and hides OK; 0 or less shows
     * OK instead. When the buttons are visible the list gets 56dp of bottom padding, otherwise
     * none.
     */
    public void updateButtons(boolean visible, int actionTextId) {
        boolean showAction = actionTextId > 0;
        View mListView = getListView();
        mListView.setPadding(mListView.getPaddingLeft(), mListView.getPaddingTop(), mListView.getPaddingRight(), DensityUtils.dp2px(visible ? 56f : 0f));
        buttonsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        okButton.setVisibility(showAction ? View.GONE : View.VISIBLE);
        actionButton.setVisibility(showAction ? View.VISIBLE : View.GONE);
        if (actionTextId > 0) {
            actionButton.setText(actionTextId);
        }
    }

    public void setButtonsVisible(boolean visible) {
        // Passing 0 means no action button, so OK is the one shown.
        updateButtons(visible, 0);
    }

    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public TextView getActionButton() {
        return actionButton;
    }

    /**
     * Takes priority over titleText in refreshTitle when above 0.
     */
    public int titleResId;

    public CharSequence titleText;

    /**
     * The title view is looked up lazily and the method returns quietly if the layout has none. A
     * resource id above 0 wins, then non-empty text, otherwise the title is hidden.
     */
    public void refreshTitle() {
        if (titleView == null) {
            titleView = findViewById(R.id.dialog_title);
        }
        if (titleView == null) return;

        ViewTextUtils.setBoldOutline(titleView);
        if (titleResId > 0) {
            titleView.setText(titleResId);
            titleView.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void initWindow() {
        getWindow().setBackgroundDrawable(HwFansApplication.getInstance()
                .getDrawable(R.drawable.shape_cornor_rect_dn_ff_26_16dp));
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        WindowManager.LayoutParams windowAttributes = getWindow()
                .getAttributes();
        // Lifts the window 16dp above the bottom edge. The width below leaves 16dp on each side,
        // for example 1080 - 2 × 48 = 984px at 3x density.
        windowAttributes.y = UserSession.dp2px(getContext(), 16f);
        int windowWidth = DensityUtils.getScreenWidth();
        getWindow().setLayout(windowWidth - DensityUtils.dp2px(16f) * 2, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(windowAttributes);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Each setTitle overload clears the other source, so the most recent call decides what
        // refreshTitle shows.
        this.titleResId = titleId;
        titleText = null;
        refreshTitle();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the title reflects any setTitle calls made before the dialog
        // was shown.
        refreshTitle();
        getWindow().getDecorView().requestLayout();
    }

    public void setSelected(T item) {
        this.selectedItem = item;
    }

    public void initViews() {
        // Android requires window features to be requested before setContentView, so this step
        // must stay ahead of setLayout2.
        requestNoTitle();
        setLayout2();
        initWindow();

        // 获取控件
        containerView = findViewById(R.id.dialog_container);
        progressView = findViewById(R.id.progressbar);
        listView = (ListView) findViewById(R.id.dialog_list);
        buttonsLayout = findViewById(R.id.ll_btns);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        okButton = (TextView) findViewById(R.id.btn_ok);
        actionButton = (TextView) findViewById(R.id.btn_action);
        // The adapter reads dataList at call time, so later setData4 calls need only
        // notifyDataChanged.
        adapter = new ListAdapter2();
        listView.setAdapter(adapter);

        // 绑定事件
        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);

        // 设置参数
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);
        refreshTitle();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews binds it. OK and action both report a manage event with the current selection and
     * getManageLabel, which is null in this class. Any other view is treated as a row.
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == cancelButton) {
                if (callback != null) {
                    callback.onCancle(ListDialog.this);
                }
            } else {
                if (view == okButton || view == actionButton) {
                    if (callback != null) {
                        callback.onManage(ListDialog.this, selectedItem, getManageLabel());
                    }
                } else {
                    onItemClicked(view);
                }
            }
        }
    };

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setLayout2() {
        setContentView(R.layout.dialog_blog_list);
    }

    public String getManageLabel() {
        return null;
    }

    public class ListAdapter2 extends BaseAdapter {
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        public ListItem<T> getItem(int position) {
            // Returns null past the end instead of throwing, and getItemViewType then falls back
            // to type 0.
            return dataList != null && position < dataList.size() ? dataList.get(position) : null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Each value from getItemViewType must be below this count, as ListView requires.
            return getViewTypeCount2();
        }

        public int getItemViewType(int position) {
            ListItem<T> item = getItem(position);
            return item != null ? item.getViewType() : 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem<T> item = getItem(position);
            // Row views come from the getItemView hook, which subclasses override; in this class
            // it returns null.
            return getItemView(position, convertView, parent, item);
        }
    }


    public int getViewTypeCount2() {
        return 1;
    }

    public View getItemView(int position, View convertView, ViewGroup parent, ListItem<T> item) {
        return null;
    }

    public ListView getListView() {
        return listView;
    }

    public void onItemClicked(View view) {
        // Acts only on views tagged with a CheckableItemHolder. Tapping the row that is already
        // selected does nothing, and the callback is told only of real changes, with the holder's
        // position.
        if (view.getTag() instanceof CheckableItemHolder) {
            final CheckableItemHolder holder = (CheckableItemHolder) view.getTag();
            final Object data = holder.getItem();
            if (selectedItem != data) {
                // Unchecked cast: the holder's item is assumed to be a T.
                setSelected((T) data);
                notifyDataChanged();
                if (callback != null) {
                    callback.onSelectedChanged(this, data, holder.getPosition());
                }
            }
        }
    }

    public ListDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.titleResId = 0;
        this.titleText = title;
        refreshTitle();
    }

    public void setDescendantFocusability(int focusability) {
        listView.setDescendantFocusability(focusability);
    }

    public T getSelected() {
        return selectedItem;
    }

    public void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
