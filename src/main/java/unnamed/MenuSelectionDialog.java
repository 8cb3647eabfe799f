/*
 * Dialog that lists ModeItemMenu entries as checkable rows, followed by one trailing row with a
 * text field. It tracks the selected entry and the typed text, and can show an extra button bar
 * holding a notify-author checkbox. create builds the dialog and preselects the first entry marked
 * checked. When hosted by a BaseActionActivity, create also dismisses the dialog once that
 * activity is destroyed. setData4 wraps entries in typed ListItems, getItemView binds them, and
 * onItemClicked changes the selection and refreshes the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.forum.ModeItemMenu;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块菜单选择弹框
 */
public class MenuSelectionDialog extends ListDialog<ModeItemMenu> {

    /**
     * TYPE_HEADER marks each menu entry row and TYPE_FOOTER the one trailing input row;
     * getViewTypeCount2 returns 2 to match.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;

    public int titleResId;

    public CheckBox notifyAuthorCheckBox;
    public View otherButtonsView;
    public boolean showOtherButtons;

    /**
     * Holds the footer field's text; textWatcher updates it and getManageLabel returns it
     * normalized.
     */
    public String inputText;
    public TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (!StringUtils.isEqual(inputText, s.toString())) {
                inputText = s.toString();
            }
        }
    };

    public MenuSelectionDialog(Context context) {
        super(context);
    }

    public static MenuSelectionDialog create(Activity activity, int titleRes, List<ModeItemMenu> data) {
        return create(activity, titleRes, data, false);
    }

    public static MenuSelectionDialog create(Activity activity, int titleRes, List<ModeItemMenu> data, boolean showOtherButtons) {
        MenuSelectionDialog dialog = new MenuSelectionDialog(activity);
        dialog.setTitleRes(titleRes);
        dialog.setData4(data);
        dialog.setShowOtherButtons(showOtherButtons);
        // Preselects the first entry whose getChecked() is 1; the break means any later checked
        // entries are ignored.
        int size = ListUtils.size(data);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ModeItemMenu item = data.get(i);
                if (item.getChecked() == 1) {
                    dialog.setSelected(item);
                    break;
                }
            }
        }
        // Only BaseActionActivity hosts get the hook that dismisses the dialog on destroy; with
        // other activities the caller must dismiss it.
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity) activity).addLifecycleCallback(new ActivityLifecycleAdapter() {

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    @Override
    public void setData4(List<ModeItemMenu> mList) {
        // dataList is rebuilt on every call, and a null list still yields the footer row. Example:
        // three entries give four rows, with the footer last.
        dataList = new ArrayList<>();
        if (mList != null) {
            for (int i = 0, size = mList.size(); i < size; i++) {
                ListItem<ModeItemMenu> item = new ListItem<>(TYPE_HEADER).setData(mList.get(i));
                dataList.add(item);
            }
        }
        dataList.add(new ListItem<ModeItemMenu>(TYPE_FOOTER));
        notifyDataChanged();
    }

    public final void initViews2() {
        // Both views stay null until this runs, which is why isNotifyAuthorChecked and
        // updateOtherButtonsVisibility test for null.
        notifyAuthorCheckBox = findViewById(R.id.cb_notify_author);
        otherButtonsView = findViewById(R.id.ll_other_btns);
        // Consumes clicks on the button bar
        otherButtonsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public boolean isNotifyAuthorChecked() {
        // Returns false whenever the extra buttons are hidden, even if the box was left checked.
        // It also returns false before the checkbox has been looked up.
        if (!showOtherButtons) {
            return false;
        }
        if (notifyAuthorCheckBox != null) {
            return notifyAuthorCheckBox.isChecked();
        }
        return false;
    }

    /*
    设置是否显示otherButton
     */
    public void setShowOtherButtons(boolean showOtherButtons) {
        this.showOtherButtons = showOtherButtons;
        updateOtherButtonsVisibility();
    }

    public void setTitleRes(int titleRes) {
        this.titleResId = titleRes;
        setTitle(titleRes);
    }

    public final void updateOtherButtonsVisibility() {
        if (otherButtonsView != null) {
            otherButtonsView.setVisibility(showOtherButtons ? View.VISIBLE : View.GONE);
        }
        // Always passes true, so the padding is computed as if the buttons were visible, whatever
        // setButtonsVisible last set.
        updateBottomPadding(true);
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        super.setButtonsVisible(visible);
        updateBottomPadding(visible);
    }

    public final void updateBottomPadding(boolean buttonsVisible) {
        View listView = getListView();
        float confirmButtonHeight = 56;
        // Worked values in dp: visible with other buttons gives 48 + 56 = 104, visible without
        // them gives 56, and hidden gives 0. DisplayUtils.dpToPx then converts the result to
        // pixels.
        float bottomBarHeight = buttonsVisible ? (showOtherButtons ? 48 : 0) + confirmButtonHeight : 0;
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), DisplayUtils.dpToPx(bottomBarHeight));
    }

    @Override
    public int getViewTypeCount2() {
        return 2;
    }

    @Override
    public String getManageLabel() {
        return StringUtils.normalize(inputText);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ListItem<ModeItemMenu> item) {
        switch (item.getViewType()) {
            case TYPE_HEADER: {
                final ModeItemMenu data = item.getData();
                CheckableItemHolder itemHolder = null;
                // A new holder is created only when no view is recycled; otherwise the holder
                // stored in the recycled view's tag is reused.
                if (convertView == null) {
                    itemHolder = new CheckableItemHolder<>(parent);
                    convertView = itemHolder.rootLayout;
                } else {
                    itemHolder = (CheckableItemHolder) convertView.getTag();
                }
                // With nothing selected yet, the first bound row with a non-zero checked value
                // becomes the selection. Rows match the selection by name, so two entries sharing
                // a name both show as selected.
                if (selectedItem == null && NumberUtils.isNonZero(data.getChecked())) {
                    selectedItem = data;
                }
                itemHolder.bindWithColor(data, selectedItem != null && StringUtils.isEqual(selectedItem.getName(), data.getName()), data.getName(), position, clickListener);
                break;
            }

            case TYPE_FOOTER:
                ItemHolder footerHolder = null;
                if (convertView == null) {
                    // The footer holder receives textWatcher, so typing keeps inputText current.
                    footerHolder = new ItemHolder(parent, textWatcher);
                    convertView = footerHolder.rootView;
                } else {
                    footerHolder = (ItemHolder) convertView.getTag();
                }
                itemHolder2.textView.setText(inputText);
                break;

            default:
                break;
        }
        return convertView;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Order matters here. The buttons are made visible first, which sets the padding, and then
        // the views are looked up. Visibility and padding are then applied again now that
        // otherButtonsView exists.
        setButtonsVisible(true);
        initViews2();
        updateOtherButtonsVisibility();
    }

    @Override
    public void onItemClicked(View v) {
        // Clicks from views without a CheckableItemHolder tag are ignored. Clicking the entry that
        // is already selected does not refresh the list.
        if (!(v.getTag() instanceof CheckableItemHolder)) {
            return;
        }
        final CheckableItemHolder itemHolder = (CheckableItemHolder) v.getTag();
        final ModeItemMenu data = (ModeItemMenu) itemHolder.getItem();
        if (this.selectedItem != data) {
            this.selectedItem = data;
            notifyDataChanged();
        }
    }

    @Override
    public void setLayout2() {
        setContentView(R.layout.dialog_blog_manager_list);
    }
}
