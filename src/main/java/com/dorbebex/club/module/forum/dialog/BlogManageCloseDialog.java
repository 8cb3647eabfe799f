/*
 * Builds a list dialog of close options, each a ModeItemMenu, followed by one free-text reason
 * row, a notify-author checkbox area and, for items with a check time, an expiration popup. The
 * static factory sets things up in this order: expiration popup, title, rows, extra-button
 * visibility, cancel rollback, initial selection and lifecycle dismissal. Row clicks change the
 * single selected item. The popup either writes a new expiration onto its item and refreshes the
 * list, or passes a custom option to the callback. Text typed into the edit row is kept in
 * mReasion and returned as the dialog content.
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
import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.BlogExpirionTimePopupWindow;
import com.dorbebex.club.module.forum.popup.OnPopupItemSelectorListener;
import com.dorbebex.club.module.forum.popup.PopupUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.CorelUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.TimeUtils;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogManageCloseDialog extends BaseListDialog<ModeItemMenu> {
    /**
     * View type codes for the adapter; getItemViewTypeCount returns 3 to match these values 0 to
     * 2.
     */
    private static final int ViewTypeItem = 0;
    private static final int ViewTypeItemWithTime = 1;
    private static final int ViewTypeEdit = 2;

    /**
     * Created by initPopup from create; while it is null, showExpirionPopup does nothing.
     */
    private BlogExpirionTimePopupWindow popupWindow;
    private int typeResId;
    private CheckBox cb_notify_author;

    /**
     * Controls both the visibility of the extra button area and whether isNotifyAuthor can return
     * true.
     */
    private boolean showOthers;
    private View llOtherBtns;
    /**
     * Reason text from the edit row, kept here so a recycled edit view can show it again when
     * rebound.
     */
    private String mReasion;

    public static BlogManageCloseDialog create(Activity activity,
                                               int typeRes,
                                               List<ModeItemMenu> datas,
                                               boolean showOthers) {
        final BlogManageCloseDialog dialog = new BlogManageCloseDialog(activity);
        // The popup is set up first so its selection listener and lifecycle hooks exist before any
        // row can open it.
        dialog.initPopup(activity);
        dialog.setTypeResId(typeRes);
        dialog.setDatas(datas);
        dialog.setShowOthers(showOthers);
        dialog.setCancelable(true);
        // Cancelling rolls back any expiration picked in the popup on the selected item.
        // Nothing is rolled back when no item is selected.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                //当前项需要恢复
                final ModeItemMenu menu = dialog.getSelectedData();
                if (menu != null) {
                    menu.resetNewExpiration();
                }
            }
        });
        // Preselects the first item whose checked flag equals 1; for example, flags [0,1,1] select
        // the second item. If none matches, getItemView later picks the first bound row whose
        // checked value CorelUtils.isValueTrueNotZero accepts.
        int size = CollectionUtils.getSize(datas);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ModeItemMenu m = datas.get(i);
                if (m.getChecked() == 1) {
                    dialog.setSelectedData(m);
                    break;
                }
            }
        }
        // Only a BaseActivity host gets a hook that dismisses the dialog on destroy.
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

    protected BlogManageCloseDialog(Context context) {
        super(context);
    }

    /**
     * True only when the extra buttons are shown and the checkbox has been found and is checked;
     * before init finds the checkbox it returns false.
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
        //type
        this.typeResId = typeResId;
        setTitle(this.typeResId);
    }

    /**
     * If the button area has not been looked up yet, only the list padding is updated here; init
     * applies the visibility later.
     */
    public void setShowOthers(boolean showOthers) {
        this.showOthers = showOthers;
        showOtherBtns();
    }

    @Override
    protected void onClickItem(View v) {
        // Only rows whose tag is a CheckableItemHolder change the selection, and clicking the
        // already selected item causes no refresh.
        if (v.getTag() instanceof CheckableItemHolder) {
            @SuppressWarnings("unchecked") CheckableItemHolder<ModeItemMenu> holder = (CheckableItemHolder) v.getTag();
            ModeItemMenu data = holder.getItem();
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
        this.cb_notify_author = (CheckBox) findViewById(R.id.cb_notify_author);
        this.cb_notify_author.setChecked(false);
        this.llOtherBtns = findViewById(R.id.ll_other_btns);
        this.llOtherBtns.setSelected(false);
        // swallow clicks on the button area
        this.llOtherBtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void showOtherBtns() {
        if (this.llOtherBtns != null) {
            this.llOtherBtns.setVisibility(showOthers ? View.VISIBLE : View.GONE);
        }
        updatePadding(true);
    }

    @Override
    protected void showBtns(boolean needBtns) {
        super.showBtns(needBtns);
        updatePadding(needBtns);
    }

    /**
     * Bottom padding lets the last rows scroll clear of the buttons. It is 56 dp for the buttons
     * plus 48 dp when the extra area is shown, giving 104 dp with showOthers, 56 dp without, and 0
     * when needBtns is false.
     */
    private void updatePadding(boolean needBtns) {
        //使listview可以滚动显示完整数据
        ListView listview = getListView();
        float paddingBottom = 0;
        if (needBtns) {
            final float padding;
            if (showOthers) {
                padding = 48;
            } else {
                padding = 0;
            }
            paddingBottom = padding + 56;
        }
        int paddingBottomPx = DensityUtil.dp2px(paddingBottom);
        listview.setPadding(listview.getPaddingLeft(), listview.getPaddingTop(),
                listview.getPaddingRight(), paddingBottomPx);
    }

    @Override
    public void setDatas(List<ModeItemMenu> datas) {
        mDatas = new ArrayList<ItemTypeData<ModeItemMenu>>();
        if (datas != null) {
            for (int i = 0, size = datas.size(); i < size; i++) {
                ModeItemMenu data = datas.get(i);
                boolean showTime = CorelUtils.isValueTrueNotZero(data.getChecktime());
                mDatas.add(new ItemTypeData(showTime ? ViewTypeItemWithTime : ViewTypeItem).setData(data));
            }
        }
        ItemTypeData<ModeItemMenu> data = new ItemTypeData(ViewTypeEdit);
        mDatas.add(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewTypeCount() {
        return 3;
    }

    @Override
    protected String getContent() {
        return StringUtil.getString(mReasion);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent, ItemTypeData<ModeItemMenu> itemData) {
        View ret = convertView;
        switch (itemData.getViewType()) {
            case ViewTypeItem: {
                ModeItemMenu data = itemData.getData();
                CheckableItemHolder<ModeItemMenu> holder;
                if (convertView == null) {
                    holder = new CheckableItemHolder<ModeItemMenu>(parent);
                    ret = holder.itemView;
                } else {
                    ret = convertView;
                    holder = (CheckableItemHolder<ModeItemMenu>) convertView.getTag();
                }
                // With nothing selected, the first default row to be bound becomes the selection,
                // so the result depends on the order in which rows are drawn.
                if (mSelectedData == null) {
                    boolean isDefault = CorelUtils.isValueTrueNotZero(data.getChecked());
                    if (isDefault) {
                        mSelectedData = data;
                    }
                }
                // Selection is matched by name rather than by identity, so every item with the
                // selected item's name shows as checked.
                holder.bindWithColor(data,
                        mSelectedData != null && StringUtil.equals(mSelectedData.getName(), data.getName()),
                        data.getName(),
                        position,
                        mClick);
                break;
            }
            case ViewTypeItemWithTime: {
                ModeItemMenu data = itemData.getData();
                CheckableItemWithTimeSelectorHolder holder;
                if (convertView == null) {
                    holder = new CheckableItemWithTimeSelectorHolder(parent);
                    ret = holder.itemView;
                } else {
                    ret = convertView;
                    holder = (CheckableItemWithTimeSelectorHolder) convertView.getTag();
                }
                if (mSelectedData == null) {
                    boolean isDefault = CorelUtils.isValueTrueNotZero(data.getChecked());
                    if (isDefault) {
                        mSelectedData = data;
                    }
                }
                // Besides the row click, this row also gets mClickOther, which opens the
                // expiration popup.
                holder.bindTimeItem(data,
                        mSelectedData != null && StringUtil.equals(mSelectedData.getName(), data.getName()),
                        data.getName(),
                        position,
                        true,
                        mClick,
                        mClickOther);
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
                // Writing mReasion back restores the typed reason after recycling; the watcher's
                // equality check makes the resulting text event a no-op.
                holder.editText.setText(mReasion);
                break;
            }
            default:
                break;
        }
        return ret;
    }

    /**
     * Opens the popup only for items whose check time is still accepted; the holder is read from
     * the clicked view's tag.
     */
    private final View.OnClickListener mClickOther = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckableItemWithTimeSelectorHolder holder = (CheckableItemWithTimeSelectorHolder) v.getTag();
            ModeItemMenu data = holder.getItem();
            boolean showTime = CorelUtils.isValueTrueNotZero(data.getChecktime());
            if (showTime) {
                showExpirionPopup(v, data);
            }
        }
    };

    /**
     * Anchors the popup to the clicked view, shows it right-aligned with a 6 dp top and 16 dp
     * right offset, then records which item the choice applies to.
     */
    private void showExpirionPopup(final View v, final ModeItemMenu menu) {
        if (popupWindow != null) {
            this.popupWindow.setAnchorView(v);
            final float offsettop = 6, offsetRight = 16;
            PopupUtils.showPopupAlignRight(this.popupWindow, DensityUtil.dp2px(offsettop), DensityUtil.dp2px(offsetRight));
            this.popupWindow.setMenu(menu);
        }
    }

    /**
     * Wrapped in an agent so that initPopup can release it when the host activity is destroyed.
     */
    private OnPopupItemSelectorListener.PopupItemSelectorListenerAgent<BlogExpirionTimePopupWindow.ExpiryTimeOption> mPopupItemClick =
            new OnPopupItemSelectorListener.PopupItemSelectorListenerAgent<>(new OnPopupItemSelectorListener.PopupItemSelectorListener<BlogExpirionTimePopupWindow.ExpiryTimeOption>() {
                @Override
                public void onItemClick(BasePopupWindow sourcePopup, BlogExpirionTimePopupWindow.ExpiryTimeOption menuItem, int position) {
                    // Ignores events from any popup other than this dialog's own, and dismisses
                    // the popup before handling the choice.
                    if (popupWindow == sourcePopup) {
                        final BlogExpirionTimePopupWindow popup = (BlogExpirionTimePopupWindow) sourcePopup;
                        ModeItemMenu itemMenu = popup.getMenu();
                        PopupUtils.dismiss(sourcePopup);

                        ModeItemMenu selectedData = itemMenu;
                        // The new expiration is written to the popup's item. It only applies when
                        // that item supports time.
                        boolean showTime = CorelUtils.isValueTrueNotZero(selectedData.getChecktime());
                        if (!showTime) {
                            return;
                        }

                        // A custom option goes to the callback with code 1 and sets no expiration
                        // here. Any other option converts its computed expiry through
                        // TimeUtils.getTimeOfWholeHours_InSeconds and stores it as the item's new
                        // expiration, which cancelling the dialog resets.
                        if (menuItem.isCustom()) {
                            //周期【自定义】：弹选择年月日时分
                            if (mCallback != null) {
                                mCallback.onOtherOption(BlogManageCloseDialog.this, itemMenu, 1);
                            }
                        } else {
                            if (menuItem.isForever()) {
                                selectedData.setNew_expiration(TimeUtils.getTimeOfWholeHours_InSeconds(menuItem.computeExpiryTime()));
                                notifyDataSetChanged();
                            } else {
                                selectedData.setNew_expiration(TimeUtils.getTimeOfWholeHours_InSeconds(menuItem.computeExpiryTime()));
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });

    private void initPopup(Activity act) {
        // Pausing or destroying a BaseActivity host dismisses the popup; destroying it also
        // releases the listener agent so no further choices are delivered.
        final BlogExpirionTimePopupWindow popup = new BlogExpirionTimePopupWindow((BaseActivity) act);
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).addOnPauseListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    PopupUtils.dismiss(popup);
                }
            });
            ((BaseActivity) act).addOnDestroyedListener(new LifeStateChangeListenerController.LifeStateChangedListener() {
                @Override
                public void onLifeStateChanged() {
                    PopupUtils.dismiss(popup);
                    mPopupItemClick.release();
                }
            });
        }
        popup.setListener(mPopupItemClick);
        List<BlogExpirionTimePopupWindow.ExpiryTimeOption> items = BlogExpirionTimePopupWindow.createOptions();
        popup.setItems(items);
        this.popupWindow = popup;
    }

    protected SimpleTextWatcher mWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Skips the assignment when the text is unchanged, which is the case when getItemView
            // writes mReasion back into the field.
            if (StringUtil.equals(mReasion, s.toString())) {
                return;
            }
            mReasion = s.toString();
        }
    };

}
