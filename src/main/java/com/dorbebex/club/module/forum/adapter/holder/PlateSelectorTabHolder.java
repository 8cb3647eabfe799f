/*
 * Holds a row that records the tab index its bound plate data source reports as selected, and can
 * build individually styled tab text views.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.TopicTypeInfo;

import java.util.List;

import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.PlateDataSource;

public class PlateSelectorTabHolder extends AbstractBaseViewHolder {
    private static final int DEFAULT_TAB_TYPE = 1;
    private static final boolean SHOW_DIVIDER = false;
    private View tabContainer;
    private int selectedIndex;
    private List<TopicTypeInfo> topicTypes;
    private PlateDataSource plateInfo;
    private int currentIndex = 0;
    private ClickUtils.SingleClickListener itemClickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
        }
    };

    public PlateSelectorTabHolder(ViewGroup parent) {
        super(parent, R.layout.item_plate_selector_tabs_empty);
    }

    /**
     * plateInfo is stored even when null, but in that case selectedIndex keeps the value from an
     * earlier bind.
     */
    public void bindPlate(PlateDataSource plateInfo) {
        this.plateInfo = plateInfo;
        if (plateInfo == null) {
            return;
        }

        selectedIndex = plateInfo.getSelectedIndex();
    }

    private void reset() {
    }

    /**
     * Each tab is 30dp tall and as wide as its text, with a 6dp gap to its right and 12dp side
     * padding; background and text colour come from state lists, so the tab's look follows its
     * view state without further code.
     */
    private TextView createTabView() {
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(30));
        linearLayout.rightMargin = DensityUtils.dp2px(6);
        TextView tab = new TextView(itemView.getContext());
        tab.setGravity(Gravity.CENTER_VERTICAL);
        tab.setLayoutParams(linearLayout);
        // Sized in dip rather than sp, so the text does not follow the user's font scale.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tab.setSingleLine(true);
        tab.setPadding(DensityUtils.dp2px(12), 0,
                DensityUtils.dp2px(12), 0);
        tab.setBackgroundResource(R.drawable.state_btn_topic_bg_transp_gray);
        tab.setTextColor(itemView.getResources().getColorStateList(R.color.state_textcolor_transp_gray));
        return tab;
    }
}
