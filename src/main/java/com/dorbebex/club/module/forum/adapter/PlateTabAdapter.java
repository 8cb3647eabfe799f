/*
 * Shows plates as a row of selectable tabs and tracks which index is selected. setTabs copies the
 * list and calls updateData, whose onDataUpdata adds one type-0 row per tab. Each bound holder
 * compares its adapter position with selectedIndex to set its selected state. A click in a holder
 * calls selectTab, which stores the new index, informs the OnTabSelectedListener and redraws every
 * row.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.PlateItemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.ListItem;

public class PlateTabAdapter extends BaseRecyclerAdapter<PlateTabAdapter.PlateTabItem> {
    public static final int TYPE_TAB = 0;

    public final List<PlateItemInfo> tabs = new ArrayList();

    /**
     * Adapter position of the selected tab; it is not range-checked, so an index past the last tab
     * leaves no tab drawn as selected.
     */
    public int selectedIndex;

    public OnTabSelectedListener listener;

    public class PlateTabHolder extends AbstractBaseViewHolder {
        public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                // A tab whose fid is -1 triggers selectTab on every click, even when it is already
                // selected; any other tab triggers it only when it is not the current selection,
                // so clicking it again does nothing.
                if (PlateTabHolder.this.tab != null && PlateTabHolder.this.tab.getFid() == -1) {
                    PlateTabAdapter.this.selectTab(PlateTabHolder.this.tab, PlateTabHolder.this.position);
                } else if (PlateTabAdapter.this.selectedIndex != PlateTabHolder.this.position) {
                    PlateTabAdapter.this.selectTab(PlateTabHolder.this.tab, PlateTabHolder.this.position);
                }
            }
        };
        public PlateItemInfo tab;
        /**
         * Field initializers run after super(...) returns, so itemView is already set when this
         * lookup happens.
         */
        public final TextView tabView = ((TextView) this.itemView.findViewById(R.id.item_tab));
        public int position;

        public PlateTabHolder(ViewGroup parent) {
            super(parent, R.layout.item_plate_all_tab);
            this.itemView.setTag(this);
            this.itemView.setOnClickListener(this.clickListener);
        }

        /**
         * index is the adapter position and is what a later click passes to selectTab; the plate's
         * name serves as both label and content description, and both become null when plate is
         * null.
         */
        public void bind(PlateItemInfo plate, int index) {
            this.tab = plate;
            this.position = index;
            TextView textView = this.tabView;
            String str = null;
            textView.setText(plate != null ? plate.getName() : null);
            this.tabView.setSelected(index == PlateTabAdapter.this.selectedIndex);
            TextView textView2 = this.tabView;
            if (plate != null) {
                str = plate.getName();
            }
            textView2.setContentDescription(str);
        }

    }

    /**
     * Changes the selection without calling the listener, then redraws all rows so both the old
     * and the new tab update.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * selectedIndex is stored before the listener runs, so getSelectedIndex inside the callback
     * already returns tabIndex; notifyDataSetChanged comes last so the redraw reflects anything
     * the listener changed.
     */
    public final void selectTab(PlateItemInfo page, int tabIndex) {
        this.selectedIndex = tabIndex;
        OnTabSelectedListener onTabSelectedListener = this.listener;
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(this, page, tabIndex);
        }
        notifyDataSetChanged();
    }

    public void setTabs(List<PlateItemInfo> list) {
        this.tabs.clear();
        if (list != null) {
            this.tabs.addAll(list);
        }
        updateData();
    }

    /**
     * position and index on each PlateTabItem are both i; binding uses the adapter position rather
     * than either field.
     */
    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public void onDataUpdata() {
        for (int i = 0; i < this.tabs.size(); i++) {
            ListItem<PlateTabItem> item = new ListItem<>(0);
            item.setData(new PlateTabItem(this.tabs.get(i)).setPosition(i).setIndex(i));
            this.mDatas.add(item);
        }
    }

    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ListItem<PlateTabItem> item = getItemData(position);
        holder.setTagUICallback(getTagUICallback());
        ((PlateTabHolder) holder).bind(item.getData().plate, position);
    }

    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new PlateTabHolder(parent);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Called by selectTab with this adapter, the clicked tab's plate and its position.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(PlateTabAdapter plateTabAdapter, PlateItemInfo plateItemInfo, int i);
    }

    public static class PlateTabItem {
        public int index;
        public int position;
        public final PlateItemInfo plate;

        public PlateTabItem(PlateItemInfo plate) {
            this.plate = plate;
        }

        public PlateTabItem setPosition(int position) {
            this.position = position;
            return this;
        }

        public PlateTabItem setIndex(int index) {
            this.index = index;
            return this;
        }
    }
}
