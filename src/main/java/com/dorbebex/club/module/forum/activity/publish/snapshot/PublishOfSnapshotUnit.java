/*
 * A quick-post unit that holds text elements and pictures, with its view holder attached through
 * setHolder. updatePics redraws through that holder only when one is set and ignores saveInput.
 * toEditSnapUnit builds a single unit from a draft element list.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfSnapshotUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PublishOfSnapshotUnit extends AbPublishUnit<PublishOfSnapshotUnitHolder> {

    private PublishOfSnapshotUnitHolder mHolder;

    public PublishOfSnapshotUnit() {
    }

    public PublishOfSnapshotUnit(@NonNull BasePublishUnit fromUnit) {
        super(fromUnit);
    }

    @Override
    public PublishOfSnapshotUnitHolder getHolder() {
        return mHolder;
    }

    @Override
    public void setHolder(PublishOfSnapshotUnitHolder holder) {
        this.mHolder = holder;
    }

    @Override
    public void updatePics(boolean saveInput) {
        if (mHolder != null) mHolder.updatePics();
    }

    /**
     * Unlike the normal-post split, every image goes into this one unit, and all other elements
     * keep their order as its text. Example: [text A, image P, text B] gives one unit with picture
     * P and text elements [A, B]. A null or empty list yields a unit with no pictures and an empty
     * text list.
     */
    public static PublishOfSnapshotUnit toEditSnapUnit(List<ForumBaseElement> draftUnitTags) {
        PublishOfSnapshotUnit unit = createUnit();
        List<ForumBaseElement> tags = new ArrayList<>();
        int size = CollectionUtils.getSize(draftUnitTags);
        for (int j = 0; j < size; j++) {
            ForumBaseElement tag = draftUnitTags.get(j);
            boolean isImage = false;
            ForumBaseElementTagGroup tagGroup = null;
            // Only a tag group that reports isImage becomes a picture; other tag groups remain
            // among the text elements.
            if (tag instanceof ForumBaseElementTagGroup) {
                tagGroup = (ForumBaseElementTagGroup) tag;
                isImage = tagGroup.isImage();
            }

            if (isImage) {
                unit.addPicture(PicItem.create(tagGroup));
            } else {
                tags.add(tag);
            }
        }
        unit.setTextElements(tags);
        return unit;
    }

    @NotNull
    private static PublishOfSnapshotUnit createUnit() {
        return new PublishOfSnapshotUnit();
    }
}
