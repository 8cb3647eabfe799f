/*
 * Shows feedback level options in a ListDialog with a title and no buttons, so a choice is made
 * only by tapping a row. setData passes the list to setData4 and setOnSelectListener stores the
 * callback; the base class then asks getItemView for each row, which marks the row whose value
 * matches selectedItem and hands the inherited clickListener to the row holder.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.module.forum.adapter.holder.CheckableItemHolder;

import java.util.List;

/**
 * Bottom list of the problem levels of a feedback post: a tap on a row selects it and tells the
 * callback through onSelectedChanged.
 */
public class LeverSelector extends ListDialog<BaseStateInfo.NameValue> {

    public LeverSelector(Context context) {
        super(context);
    }

    public static LeverSelector create(Activity activity) {
        LeverSelector dialog = new LeverSelector(activity);
        dialog.setTitle(R.string.title_feedback_level_selector);
        dialog.setButtonsVisible(false);
        return dialog;
    }

    public void setOnSelectListener(BaseDialog.ConfirmListener.DialogClickCallback callback) {
        setCallback(callback);
    }

    public void setData(List<BaseStateInfo.NameValue> data) {
        setData4(data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ListItem<BaseStateInfo.NameValue> item) {
        CheckableItemHolder<BaseStateInfo.NameValue> holder;
        // Rows are recycled: a new holder is built only when there is no old row, and its
        // rootLayout becomes the row.
        if (convertView == null) {
            holder = new CheckableItemHolder<>(parent);
            convertView = holder.rootLayout;
        } else {
            // The cast relies on the recycled row's tag being the holder built for it.
            holder = (CheckableItemHolder<BaseStateInfo.NameValue>) convertView.getTag();
        }
        BaseStateInfo.NameValue data = item.getData();
        // The level the post holds may be another object with the same value.
        boolean checked = selectedItem != null && data != null
                && StringUtils.isEqual(selectedItem.getValue(), data.getValue());
        // A null item gets a null name and is never checked.
        holder.bindSimple(data, checked, data == null ? null : data.getName(), position, clickListener);
        return convertView;
    }
}
