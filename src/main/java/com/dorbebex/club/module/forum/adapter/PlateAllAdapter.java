/*
 * Flattens a list of plate sections into RecyclerView rows. Each section that has plates gets a
 * title row followed by rows of its plates. A type 3 section gets one follow row holding all its
 * plates. Other sections are cut into rows of spanCount plates, typed as recent (type 1), hot
 * (type 2) or plain column (any other type). Every row's PlateGroup carries a group number that
 * grows with the section's position, and the lookup methods use it to map between row positions
 * and sections. On bind, each row's plates and the shared PlateSelectListener go to a holder
 * chosen by view type.
 */
package com.dorbebex.club.module.forum.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.adapter.holder.ForumHotHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateColumnHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateFollowHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateRecentlyHolder;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.ListItem;
import unnamed.PlateSelectListener;
import unnamed.TextStyles;

/**
 * #DESCRIPTION:查看所有版块
 */
public class PlateAllAdapter extends BaseRecyclerAdapter<PlateAllAdapter.PlateGroup> {

    private static final int TYPE_TAB = 0;
    private static final int TYPE_COLUMN = 1;
    private static final int TYPE_RECENTLY = 2;
    private static final int TYPE_HOT = 3;
    private static final int TYPE_FOLLOW = 4;

    /**
     * The number of plates cut into each chunked row. It is also the column count passed to column
     * rows.
     */
    private int spanCount = 3;
    private final List<PlateItemInfo> plateItems = new ArrayList<>();
    private PlateSelectListener callback;
    protected RecyclerView recyclerView;
    /**
     * Handed to follow rows on bind.
     */
    protected boolean followVisible = false;

    /**
     * 获取版面pos
     */
    public int getGroupIndex(int position) {
        // Returns 0 when the row has no ListItem, which cannot be told apart from group 0.
        return getItemData(position)!=null ?  getItemData(position).getData().getGroupIndex():0;
    }
    /**
     * 根据分组序号获取起始position
     */
    public int getGroupStartPosition(int tag) {
        // Linear scan for the first row of the group. Returns 0 when none matches, which looks the
        // same as a match at row 0.
        int position = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (getItemData(i).getData().getGroupIndex() == tag) {
                position = i;
                break;
            }
        }

        return position;
    }
    /**
     * 根据分组序号二分查找起始position
     */
    public int findGroupStartPosition(int tag) {
        // Binary search that relies on group numbers never decreasing down the rows, which
        // onDataUpdata ensures. rearPos is exclusive. For rows with groups [0,0,0,2,2,2,2] and tag
        // 0, the first probe is row 3 (group 2), so rear becomes 3 and the next probe, row 1,
        // matches.
        int frontPos = 0;
        int rearPos = getItemCount();
        int index = (frontPos + rearPos) / 2;

        while (true) {
            PlateGroup groupInfo = getItemData(index).getData();
            if (groupInfo.getGroupIndex() == tag) {
                break;
            }

            if (groupInfo.getGroupIndex() > tag) {
                rearPos = index;
            } else {
                frontPos = index;
            }

            // Returns 0 when no row has that group number.
            int nextIndex = (frontPos + rearPos) / 2;
            // The midpoint stops moving once the window is one row wide: for example, front 2 and
            // rear 3 give 2 again.
            if (nextIndex == index) {
                return 0;
            }
            index = nextIndex;
        }
        int targetPos = index;
        // The search can land on any row of the group, so it walks back to the first one. With
        // groups [0,0,0,2,2,2,2] and tag 2, it lands on row 3, sees group 0 at row 2, and returns
        // 3.
        while (index >= 0) {
            PlateGroup groupInfo = getItemData(index).getData();
            if (groupInfo.getGroupIndex() != tag) {
                break;
            }
            targetPos = index;
            index--;
        }


        return targetPos;
    }

    public PlateAllAdapter(RecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    /**
     * Copies the entries into the adapter's own list, treats null as empty, then rebuilds the
     * rows.
     */
    public void setPlateItems(List<PlateItemInfo> plateItems){
        this.plateItems.clear();
        if(plateItems != null){
            this.plateItems.addAll(plateItems);
        }
        updateData();
    }

    @Override
    public void onDataUpdata() {
        // i advances with j even when a section is skipped, so group numbers equal section
        // positions and can skip values. If section 0 is empty, the first title row is group 1.
        int i = 0;
        for (int j = 0, itemsSize = plateItems.size(); j < itemsSize; j++, i++) {
            PlateItemInfo plateItem = plateItems.get(j);
            if (plateItem.getForum() == null || plateItem.getForum().isEmpty()) {
                continue;
            }
            //add header
            ListItem<PlateGroup> h = new ListItem<>(TYPE_TAB);
            PlateGroup tabGroup = new PlateGroup();
            tabGroup.setPlateIndex(j);
            tabGroup.setGroupIndex(i);
            tabGroup.setHeaderInfo(plateItems.get(j));
            h.setData(tabGroup);
            mDatas.add(h);
            List<PlateItemInfo> plates = plateItem.getForum();
            //arrange plate
            int mod = spanCount;
            // A type 3 section gets a single follow row with its whole plate list and skips
            // chunking.
            if (plateItem.getType() == 3) {
                ListItem<PlateGroup> column = new ListItem<>(TYPE_FOLLOW);
                PlateGroup groupInfo = new PlateGroup();
                groupInfo.setForumList(plates);
                groupInfo.setGroupIndex(i);
                tabGroup.setPlateIndex(j);
                column.setData(groupInfo);
                mDatas.add(column);
                continue;
            }
            // Chunking example: 7 plates with spanCount 3 give rows holding plates [0,3), [3,6)
            // and [6,7).
            for (int k = 0, size = plates.size(), to = 0; k < size; k = to) {
                to = Math.min(size, k + mod);
                // subList returns a view backed by the section's own list. If that list changes
                // structurally afterwards, reading the view throws
                // ConcurrentModificationException, which the recent-row bind catches.
                List<PlateItemInfo> arr = plates.subList(k, to);
                ListItem<PlateGroup> column;
                if(plateItem.getType() == 1){
                    column = new ListItem<>(TYPE_RECENTLY);
                }else if(plateItem.getType() == 2){
                    column = new ListItem<>(TYPE_HOT);
                }else{
                    column = new ListItem<>(TYPE_COLUMN);
                }
                PlateGroup groupInfo = new PlateGroup();
                groupInfo.setForumList(arr);
                groupInfo.setGroupIndex(i);
                tabGroup.setPlateIndex(j);
                column.setData(groupInfo);
                mDatas.add(column);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // Column rows lay out spanCount plates across. Recent, hot and follow rows are passed 1.
        int itemViewType = getItemViewType(position);
        ListItem<PlateGroup> item = getItemData(position);
        holder.setTagUICallback(getTagUICallback());
        switch (itemViewType) {
            case TYPE_TAB:
                ((TabHolder) holder).bind(item.getData().getHeaderInfo());
                break;
            case TYPE_COLUMN:
                final ForumPlateColumnHolder columnHolder = (ForumPlateColumnHolder) holder;
                columnHolder.bindPlates(item.getData().getForumList(), spanCount, callback);
                break;
            case TYPE_RECENTLY:
                // An empty list, or a ConcurrentModificationException while binding, leaves the
                // row unbound.
                try{
                    if (item != null && item.getData().getForumList().size() != 0) {
                        final ForumPlateRecentlyHolder forumPlateRecentlyHolder = (ForumPlateRecentlyHolder) holder;
                        forumPlateRecentlyHolder.bindPlates(item.getData().getForumList(), 1, callback);
                    }
                }catch (ConcurrentModificationException exception){

                }
                break;
            case TYPE_HOT:
                final ForumHotHolder hotHolder = (ForumHotHolder) holder;
                hotHolder.bindPlates(item.getData().getForumList(), 1, callback);
                break;
            case TYPE_FOLLOW:
                ((ForumPlateFollowHolder) holder).bindPlates(item.getData().getForumList(), 1, callback, followVisible);
                break;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TAB:
                return new TabHolder(parent);
            case TYPE_COLUMN:
                return new ForumPlateColumnHolder(parent);
            case TYPE_HOT:
                return new ForumHotHolder(parent);
            case TYPE_RECENTLY:
                return new ForumPlateRecentlyHolder(parent);
            case TYPE_FOLLOW:
                return new ForumPlateFollowHolder(parent);
        }
        return null;
    }

    /**
     * Title row for a section. setTag(this) lets code that holds only the view reach this holder.
     */
    static class TabHolder extends AbstractBaseViewHolder {

        //plate name
        protected final View rootView;
        protected final TextView titleView;

        private ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

        };

        public TabHolder(ViewGroup parent) {
            super(parent, R.layout.item_sub_tab);
            rootView = itemView;
            rootView.setTag(this);
            titleView = rootView.findViewById(R.id.sub_tab);
            rootView.setOnClickListener(clickListener);
        }

        private void bindTitle(String text, final boolean lineVisible) {
            applyPadding();
            titleView.setText(text);
            TextStyles.setBoldOutline(titleView);
        }

        /**
         * Sets padding to 16, 20, 16 and 10 dp (left, top, right, bottom) and 15 dp text. Both are
         * reapplied on every bind.
         */
        private void applyPadding() {
            titleView.setPadding(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(20f), DensityUtils.dpToPx(16f), DensityUtils.dpToPx(10f));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

        /**
         * A null header leaves the previous title in place.
         */
        public void bind(PlateItemInfo plateItem) {
            if (plateItem != null) {
                bindTitle(plateItem.getName(), true);
            }
        }
    }

    /**
     * Payload of one row. Title rows use headerInfo and plateIndex, content rows use forumList,
     * and both kinds use groupIndex.
     */
    static class PlateGroup{
        private PlateItemInfo headerInfo;
        private int plateIndex;
        private int groupIndex;
        private List<PlateItemInfo> forumList;

        public int getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public int getPlateIndex() {
            return plateIndex;
        }

        public void setPlateIndex(int plateIndex) {
            this.plateIndex = plateIndex;
        }

        public PlateItemInfo getHeaderInfo() {
            return headerInfo;
        }

        public void setHeaderInfo(PlateItemInfo headerInfo) {
            this.headerInfo = headerInfo;
        }

        public List<PlateItemInfo> getForumList() {
            return forumList;
        }

        public void setForumList(List<PlateItemInfo> forumList) {
            this.forumList = forumList;
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<PlateItemInfo> getPlateItems() {
        return plateItems;
    }
    public PlateAllAdapter setCallback(PlateSelectListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Triggers no redraw, so the new value shows only when follow rows are next bound.
     */
    public void setFollowVisible(boolean followVisible) {
        this.followVisible = followVisible;
    }
}
