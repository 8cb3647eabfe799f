/*
 * Flattens a list of plates into RecyclerView rows. Each plate with a non-empty forum list yields
 * a title row, followed by either one row holding all its forums or several rows of up to
 * columnCount forums each. setPlates copies the input and calls updateData, which runs
 * onDataUpdata to append rows to mDatas. Every row's PlateSectionItem carries a section id equal
 * to the plate's index in plates, so ids rise along the rows. onCreateViewHolder and
 * onBindViewHolder map the five view types to title, column, recently, hot and follow holders, and
 * the lookup methods turn a section id back into a row position.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.adapter.holder.ForumHotHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateColumnHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateFollowHolder;
import com.dorbebex.club.module.forum.adapter.holder.ForumPlateRecentlyHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.PlateSelectListener;

public class PlateSelectorAdapter extends BaseRecyclerAdapter<PlateSelectorAdapter.PlateSectionItem> {

    /**
     * View type constants whose numbers match the literals used in onDataUpdata, onBindViewHolder
     * and onCreateViewHolder, so changing a value here alone does not change which holder a row
     * gets.
     */
    public static final int TYPE_COLUMN = 1;

    public static final int TYPE_HOT = 3;

    public static final int TYPE_FOLLOW = 4;

    public static final int TYPE_RECENTLY = 2;

    public static final int TYPE_TITLE = 0;

    /**
     * Source plates in display order; an index into this list becomes both the section id of its
     * rows and the position stored on its title row.
     */
    public final List<PlateItemInfo> plates = new ArrayList();

    /**
     * Number of forums per column row, read when grouping in onDataUpdata and passed to the column
     * holder when binding, so a new value only regroups forums once the rows are rebuilt.
     */
    public int columnCount = 3;

    /**
     * Handed unchanged to every content holder each time it is bound.
     */
    public PlateSelectListener clickListener;

    /**
     * Read only when a follow row (view type 4) is bound; setFollowEnabled does not notify the
     * adapter, so rows already on screen keep the old value until they are rebound.
     */
    public boolean followEnabled = false;

    /**
     * Linear scan for the first row whose section id equals type; returns 0 when nothing matches,
     * which cannot be told apart from a match at row 0.
     */
    public int getFirstPositionOfType(int type) {
        int index = 0;
        for (int i = index; i < this.mDatas.size(); i++) {
            if (PlateSectionItem.getSectionId(getItemData(i).getData()) == type) {
                index = i;
                break;
            }
        }
        return index;
    }

    // Binary search for a row of the section, then walk back to its first row.
    public int binarySearchFirstPosition(int type) {
        // Relies on section ids being non-decreasing along the rows, as onDataUpdata appends them;
        // for ids 0,0,1,1,1,2 and type 1, mid starts at 3, matches, and the walk back stops at row
        // 2.
        int low = 0;
        int high = getItemCount();
        int mid = (low + high) / 2;
        while (low < high) {
            PlateSectionItem data = getItemData(mid).getData();
            if (PlateSectionItem.getSectionId(data) == type) {
                int first = mid;
                // mid >= 0 is tested first so the walk stops at row 0 instead of reading row -1.
                while (mid >= 0 && PlateSectionItem.getSectionId(getItemData(mid).getData()) == type) {
                    first = mid--;
                }
                return first;
            }
            // Rows with a larger id lie after every row of the target, so the search keeps only
            // the left half; otherwise it keeps the right half past mid.
            if (PlateSectionItem.getSectionId(data) > type) {
                high = mid;
            } else {
                low = mid + 1;
            }
            mid = (low + high) / 2;
        }
        // No row has this section id; return 0 as getFirstPositionOfType does.
        return 0;
    }

    /**
     * A null list just clears the plates; because the items are copied into plates, later changes
     * to the caller's list have no effect until setPlates runs again.
     */
    public void setPlates(List<PlateItemInfo> list) {
        this.plates.clear();
        if (list != null) {
            this.plates.addAll(list);
        }
        updateData();
    }

    /**
     * A plate whose forum list is null or empty adds no rows but still uses up a section id, so
     * the id always equals the plate index i. Plate types 1, 2 and 3 get a single row with all
     * forums; any other type is split into column rows of view type 1.
     */
    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public void onDataUpdata() {
        int sectionId = 0;
        int count = this.plates.size();
        for (int i = 0; i < count; i++) {
            PlateItemInfo plate = this.plates.get(i);
            if (!(plate.getForum() == null || plate.getForum().isEmpty())) {
                ListItem<PlateSectionItem> title = new ListItem<>(0);
                PlateSectionItem item = new PlateSectionItem();
                PlateSectionItem.setPosition(item, i);
                PlateSectionItem.setSectionId(item, sectionId);
                PlateSectionItem.setPlate(item, this.plates.get(i));
                title.setData(item);
                this.mDatas.add(title);
                List<PlateItemInfo> list = plate.getForum();
                // viewType starts at 2, the value kept for plate type 1; plate type 3 switches it
                // to 4 and plate type 2 falls through to 3.
                if (plate.getType() == 3 || plate.getType() == 1 || plate.getType() == 2) {
                    int viewType = 2;
                    if (!ListUtils.isEmpty(list)) {
                        if (plate.getType() == 3) {
                            viewType = 4;
                        } else if (plate.getType() != 1) {
                            viewType = 3;
                        }
                        ListItem<PlateSectionItem> itemList = new ListItem<>(viewType);
                        PlateSectionItem section = new PlateSectionItem();
                        PlateSectionItem.setForums(section, list);
                        PlateSectionItem.setSectionId(section, sectionId);
                        PlateSectionItem.setPosition(item, i);
                        itemList.setData(section);
                        this.mDatas.add(itemList);
                    }
                } else {
                    List<PlateItemInfo> groupPlates = new ArrayList<>();
                    int plateCount = list.size();
                    // With columnCount 3 and seven forums, this loop appends rows of 3, 3 and 1
                    // forums, all with the same section id.
                    for (int j = 0; j < plateCount; j++) {
                        groupPlates.add(list.get(j));
                        // The j == plateCount - 1 check flushes the last partial row, so no forums
                        // are dropped.
                        if (groupPlates.size() == this.columnCount || j == plateCount - 1) {
                            ListItem<PlateSectionItem> rowItem = new ListItem<>(1);
                            PlateSectionItem section = new PlateSectionItem();
                            PlateSectionItem.setForums(section, groupPlates);
                            PlateSectionItem.setSectionId(section, sectionId);
                            PlateSectionItem.setPosition(item, i);
                            rowItem.setData(section);
                            this.mDatas.add(rowItem);
                            // A fresh list is needed for each row because the previous one is now
                            // held by the appended row's PlateSectionItem.
                            groupPlates = new ArrayList<>();
                        }
                    }
                }
            }
            // Incremented for every plate, skipped ones included, which keeps section ids aligned
            // with indexes in plates.
            sectionId++;
        }
    }

    /**
     * Casts by view type, so each holder must be the class onCreateViewHolder builds for that
     * type. Column rows get columnCount as their column count and the other content rows get 1; a
     * recently row (type 2) whose forum list is empty is left unbound.
     */
    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        ListItem<PlateSectionItem> item = getItemData(position);
        holder.setTagUICallback(getTagUICallback());
        switch (type) {
            case 0:
                ((PlateTitleHolder) holder).bindTitle(PlateSectionItem.getPlate(item.getData()));
                return;
            case 1:
                ((ForumPlateColumnHolder) holder).bindPlates(PlateSectionItem.getForums(item.getData()), this.columnCount, this.clickListener);
                return;
            case 2:
                if (PlateSectionItem.getForums(item.getData()).size() != 0) {
                    ((ForumPlateRecentlyHolder) holder).bindPlates(PlateSectionItem.getForums(item.getData()), 1, this.clickListener);
                    return;
                }
                return;
            case 3:
                ((ForumHotHolder) holder).bindPlates(PlateSectionItem.getForums(item.getData()), 1, this.clickListener);
                return;
            case 4:
                ((ForumPlateFollowHolder) holder).bindPlates(PlateSectionItem.getForums(item.getData()), 1, this.clickListener, this.followEnabled);
                return;
            default:
                return;
        }
    }

    /**
     * Unknown view types return null; onDataUpdata only emits types 0 to 4.
     */
    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case 0:
                return new PlateTitleHolder(parent);
            case 1:
                return new ForumPlateColumnHolder(parent);
            case 2:
                return new ForumPlateRecentlyHolder(parent);
            case 3:
                return new ForumHotHolder(parent);
            case 4:
                return new ForumPlateFollowHolder(parent);
            default:
                return null;
        }
    }

    /**
     * Returns the section id, which is the index into plates, of the row at position, the reverse
     * of the first-position lookups.
     */
    public int getSectionAt(int position) {
        return PlateSectionItem.getSectionId(getItemData(position).getData());
    }

    /**
     * Title row showing the plate's name; the holder is set as its view's tag so it can be fetched
     * from the view.
     */
    public static class PlateTitleHolder extends AbstractBaseViewHolder {
        public int index;
        public final TextView titleView;

        public PlateTitleHolder(ViewGroup parent) {
            super(parent, R.layout.item_plate_title);
            this.titleView = (TextView) this.itemView.findViewById(R.id.item_title);
            this.itemView.setTag(this);
        }

        /**
         * A null plate leaves whatever text the recycled view already showed.
         */
        public void bindTitle(PlateItemInfo plate) {
            if (plate != null) {
                this.titleView.setText(plate.getName());
            }
        }
    }

    /**
     * Returns this so the call can be chained; rows bound before the change keep the old listener
     * until rebound.
     */
    public PlateSelectorAdapter setClickListener(PlateSelectListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
    }

    /**
     * Row payload: title rows fill plate, position and sectionId, while content rows fill forums
     * and sectionId. Each static setter writes a field and returns the value written.
     */
    public static class PlateSectionItem {
        public int position;
        public int sectionId;
        public PlateItemInfo plate;
        public List<PlateItemInfo> forums;

        public static int setPosition(PlateSectionItem item, int value) {
            item.position = value;
            return value;
        }

        public static int getSectionId(PlateSectionItem item) {
            return item.sectionId;
        }

        public static int setSectionId(PlateSectionItem item, int value) {
            item.sectionId = value;
            return value;
        }

        public static PlateItemInfo getPlate(PlateSectionItem item) {
            return item.plate;
        }

        public static PlateItemInfo setPlate(PlateSectionItem item, PlateItemInfo value) {
            item.plate = value;
            return value;
        }

        public static List getForums(PlateSectionItem item) {
            return item.forums;
        }

        public static List setForums(PlateSectionItem item, List value) {
            item.forums = value;
            return value;
        }
    }
}
