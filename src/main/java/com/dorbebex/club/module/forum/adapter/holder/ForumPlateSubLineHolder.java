/*
 * Shows one row of up to two sub-plate labels with dividers, and one click listener serves both
 * labels and the row root. bind stores the callback, writes each label's text and puts its
 * PlateItemInfo on the view as a tag. The click listener later reads that tag back and passes it
 * to the callback. Taps on the root are caught and ignored, so only label taps have an effect.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.PlateItemInfo;

import java.util.List;

import unnamed.ClickHandler;
import unnamed.PlateDataSource;

public class ForumPlateSubLineHolder extends AbstractBaseViewHolder {

    public final View rootView;
    public final LinearLayout subContainer;
    /**
     * Index j pairs textViews[j] with dividers[j]; both arrays have two entries, and bind relies
     * on that.
     */
    public final TextView[] textViews;
    public final ImageView[] dividers;
    public PlateDataSource callback;


    public ForumPlateSubLineHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_sub_line);
        rootView = itemView;
        subContainer = (LinearLayout) rootView.findViewById(R.id.sub_container);
        textViews = new TextView[]{
                rootView.findViewById(R.id.sub_text0),
                rootView.findViewById(R.id.sub_text1)};

        dividers = new ImageView[]{
                rootView.findViewById(R.id.divider1),
                rootView.findViewById(R.id.divider2)};

        for (int j = 0; j < textViews.length; j++) {
            textViews[j].setOnClickListener(clickListener);
        }

        rootView.setOnClickListener(clickListener);
    }

    /**
     * Instance field initializers run before the rest of the constructor body, so this listener
     * already exists when the constructor attaches it.
     */
    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == rootView) {
                return;
            }

            for (int i = 0; i < textViews.length; i++) {
                if (v == textViews[i]) {
                    if (callback != null) {
                        // The tag comes from bind and is null if the list held a null item at this
                        // position.
                        PlateItemInfo plateItemInfo = (PlateItemInfo) v.getTag();
                        callback.onPlateClick(plateItemInfo);
                    }
                    return;
                }
            }
        }
    };

    public void bind(List<PlateItemInfo> subItems, boolean hideDivider, PlateDataSource callback) {
        this.callback = callback;
        // A null or empty list hides both the container and the root, so the row takes no space.
        if (subItems == null || subItems.size() == 0) {
            subContainer.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            return;
        }

        subContainer.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);

        int subSize = subItems.size();
        //子版块
        for (int j = 0; j < textViews.length; j++) {
            // Unused slots become INVISIBLE rather than GONE so they keep their share of the
            // width; with one item, the first label still fills only half the row.
            int visibility = j < subSize ? View.VISIBLE : View.INVISIBLE;
            // 平分子版块的宽屏,要占用它就一直显示
            textViews[j].setVisibility(visibility);
            // Divider visibility is set for every slot, used or not.
            dividers[j].setVisibility(hideDivider ? View.GONE : View.VISIBLE);
            if (j >= subSize) {
                // Skipped slots keep their old text and tag, but an invisible view receives no
                // taps.
                continue;
            }
            PlateItemInfo item = subItems.get(j);
            textViews[j].setText(item != null ? item.getName() : null);
            textViews[j].setTag(item);
        }
    }
}
