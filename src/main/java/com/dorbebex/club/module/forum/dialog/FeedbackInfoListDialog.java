/*
 * Presents a bottom-anchored list of name/value options in which the row whose name matches the
 * current selection is checked. BaseListDialog supplies the list, selection and click handling,
 * while this class sets the window mask and position, removes list dividers after init and after
 * each show, and builds rows with CheckableItemHolder.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.base.manager.LifeStateChangeListenerController;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;

public class FeedbackInfoListDialog extends BaseListDialog<BaseStateInfo.NameValue> {

    protected FeedbackInfoListDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        resetList();
    }

    @Override
    protected void initWindow() {
        // The mask colour is read through the application context's resources, not the dialog's
        // own context.
        int maskColor = HwFansApplication.getContext().getResources().getColor(R.color.color_dn_ff_26);
        getWindow().setBackgroundDrawable(new ColorDrawable(maskColor));
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {
        super.init();
        resetList();
    }

    private void resetList(){
        // mListView may not be set yet at this point, so divider removal is skipped instead of
        // failing; show repeats the call after super.show.
        if (mListView != null){
            mListView.setDivider(null);
            mListView.setDividerHeight(0);
        }
    }

    private static final int ViewTypeItem = 0;

    @Override
    public View getItemView(int position, View itemView, ViewGroup parent, ItemTypeData<BaseStateInfo.NameValue> item) {
        // Only view type 0 is bound; any other type returns the supplied view unchanged, which may
        // be null.
        if (item.getViewType() == ViewTypeItem){
            BaseStateInfo.NameValue itemData = item.getData();
            CheckableItemHolder holder = null;
            if (itemView == null){
                holder = new CheckableItemHolder(parent);
                itemView = holder.checkItemView;
            } else {
                // Recycled rows must carry their CheckableItemHolder as the view tag for this cast
                // to work.
                holder = (CheckableItemHolder) itemView.getTag();
            }
            // Selection is matched by name, not by object: with mSelectedData named "Other", only
            // the row named "Other" is checked, and with no selection no row is.
            holder.bind(itemData, (mSelectedData != null && mSelectedData.getName().equals(itemData.getName())), itemData.getName(), position, mClick);
        }
        return itemView;
    }

    public static FeedbackInfoListDialog create(Activity context){
        final FeedbackInfoListDialog dialog = new FeedbackInfoListDialog(context);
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
}
