/*
 * Manages the editable body of a forum post as an ordered list of units, each paired with a view
 * holder whose item view sits in a container at the same index as its unit. Subclasses supply unit
 * and holder creation, content extraction and image state. This base class inserts and removes
 * unit/holder pairs, lazily builds the title, talk, plate-and-topic and enclosure holders, and
 * tracks ids to add and delete on upload. Call setPublishListener before any add or init call,
 * because each holder is bound with whatever callback is held at that moment.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishEnclosureHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishPlateAndSubjectHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishTalkHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishTitleHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public abstract class AbPublishController<U extends BasePublishUnit, H extends AbPublishUnitHolder> {
    /**
     * Kept parallel to mUnits: the add methods insert a unit and its holder at the same index, and
     * removeUnitHolder drops both.
     */
    private final List<H> mUnitHolders = new ArrayList<>();
    private final List<U> mUnits = new ArrayList<>();
    //上传的添加删除data
    private List<Long> addIds = new ArrayList<>();
    private List<Long> delIds = new ArrayList<>();
    private PublishTitleHolder titleHolder;
    private PublishTalkHolder talkHolder;
    private PublishPlateAndSubjectHolder plateAndTopicHolder;
    private PublishEnclosureHolder enclosureHolder;
    private PublishCallback mPublishCallback;

    public abstract U createUnit(ViewGroup container);

    public abstract H createUnitHolder(ViewGroup container);

    public abstract U insertFirstUnit(ViewGroup container);

    public abstract U addOrInsertByUnit(ViewGroup container, U unit);

    public abstract void notifyDataSetChanged();

    public abstract void setUnits(ViewGroup container, List<? extends BasePublishUnit> units);

    public abstract void setUnitsFromNotify(ViewGroup container, List<? extends BasePublishUnit> units);

    public void setPublishListener(PublishCallback listener) {
        mPublishCallback = listener;
    }

    /**
     * Inserts at index 0 of the units, the container and the holders alike, then hides the new
     * holder's picture container; a null unit adds nothing and returns null.
     */
    public H addFirstHolder(ViewGroup container, U unit) {
        if (unit == null) {
            return null;
        }
        mUnits.add(0, unit);
        H holder = createUnitHolder(container);
        holder.bind(unit, mPublishCallback);

        container.addView(holder.getItemView(), 0);
        mUnitHolders.add(0, holder);
        holder.getPictsContainer().setVisibility(View.GONE);
        return holder;
    }

    /**
     *
     * @param addAfter 在哪个Unit Holder后面插入,null为在尾端插入
     */
    public H addUnitHolder(ViewGroup container, U unit, U addAfter) {
        if (unit == null) {
            return null;
        }
        int position;
        // Example: with units [A, B, C] and addAfter B, the position is 2; with addAfter null or
        // not in the list, it is 3, the end. The same index is used in the container, so the
        // container's children must line up one-to-one with mUnits.
        if (addAfter != null && mUnits.contains(addAfter)) {
            position = mUnits.indexOf(addAfter) + 1;
        } else {
            position = mUnits.size();
        }
        mUnits.add(position, unit);
        H holder = createUnitHolder(container);
        holder.bind(unit, mPublishCallback);
        container.addView(holder.getItemView(), position);
        mUnitHolders.add(position, holder);
        return holder;
    }

    public void removeUnitHolder(ViewGroup container, U unit) {
        if (unit == null) {
            return;
        }
        // The holder comes from the unit itself; the base getHolder returns null, so a unit that
        // doesn't override it is left in place and nothing is removed.
        RecyclerView.ViewHolder holder = unit.getHolder();
        if (holder == null) {
            return;
        }
        container.removeView(holder.itemView);
        mUnits.remove(unit);
        mUnitHolders.remove(holder);
    }

    public abstract List<PicItem> getPics();

    public abstract boolean hasImage();

    public abstract boolean allImageUploaded();

    public void initTitleHolder(ViewGroup rootContainer, String title) {
        // Created and added to the container only once; later calls just rebind the current
        // callback and reset the title, and the next two methods follow the same pattern.
        if (titleHolder == null) {
            titleHolder = new PublishTitleHolder(rootContainer);
            rootContainer.addView(titleHolder.itemView);
        }
        titleHolder.bind(mPublishCallback);
        titleHolder.setTitle(title);
    }

    public void initTalkHolder(ViewGroup rootContainer) {
        if (talkHolder == null) {
            talkHolder = new PublishTalkHolder(rootContainer);
            rootContainer.addView(talkHolder.itemView);
        }
        talkHolder.bind(mPublishCallback);
    }

    public void initPlateAndTopicHolder(ViewGroup rootContainer) {
        if (plateAndTopicHolder == null) {
            plateAndTopicHolder = new PublishPlateAndSubjectHolder(rootContainer);
            rootContainer.addView(plateAndTopicHolder.itemView);
        }
        plateAndTopicHolder.bind(mPublishCallback);
    }

    public void initEnclosureHolder(ViewGroup rootContainer) {
        // Unlike the other three, the enclosure holder is created but not added to the container
        // here.
        if (enclosureHolder == null) {
            enclosureHolder = new PublishEnclosureHolder(rootContainer);
        }

    }

    public List<U> getUnits() {
        return mUnits;
    }

    public abstract String getContent();

    public abstract String getSaveContent();

    public abstract String getJustTextContent();

    /**
     * Replaces both lists' contents in place; a null argument leaves that list empty.
     */
    public void initIds(List<Long> addIds, List<Long> delIds) {
        this.addIds.clear();
        if (addIds != null) this.addIds.addAll(addIds);
        this.delIds.clear();
        if (delIds != null) this.delIds.addAll(delIds);
    }

    public void removeId(long id) {
        // An id added in this session is simply taken out of addIds; any other id is queued for
        // deletion. Example: addId(5) then removeId(5) leaves 5 in neither list, while removeId(7)
        // appends 7 to delIds. Long.valueOf makes remove match by value instead of treating the
        // long as an index.
        if (addIds.contains(id)) {
            addIds.remove(Long.valueOf(id));
        } else {
            delIds.add(id);
        }
    }

    public void addId(long id) {
        addIds.add(id);
    }

    public List<Long> getAddIds() {
        return addIds;
    }

    public List<Long> getDelIds() {
        return delIds;
    }

    public PublishCallback getPublishCallback() {
        return mPublishCallback;
    }

    public List<H> getUnitHolders() {
        return mUnitHolders;
    }

    public PublishTitleHolder getTitleHolder() {
        return titleHolder;
    }

    public PublishTalkHolder getTalkHolder() {
        return talkHolder;
    }

    public PublishPlateAndSubjectHolder getPlateAndTopicHolder() {
        return plateAndTopicHolder;
    }

    public PublishEnclosureHolder getEnclosureHolder() {
        return enclosureHolder;
    }

    public void resetEditMinHeight() {
    }

    /**
     * Appends to the existing lists without removing duplicates; when a field list is empty it is
     * swapped for a new list, so a list obtained earlier through the getter is no longer the one
     * being filled.
     */
    public void setAddAndDelIds(List<Long> addIds, List<Long> delIds) {
        if (!ListUtils.isEmpty(addIds)) {
            if (ListUtils.isEmpty(this.addIds)) {
                this.addIds = new ArrayList<>();
            }
            this.addIds.addAll(addIds);
        }
        if (!ListUtils.isEmpty(delIds)) {
            if (ListUtils.isEmpty(this.delIds)) {
                this.delIds = new ArrayList<>();
            }
            this.delIds.addAll(delIds);
        }
    }
}
