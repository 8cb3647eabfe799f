/*
 * A normal-post editing unit that holds text elements and pictures, with a view holder attached
 * through setHolder. updatePics redraws the pictures through that holder, does nothing while no
 * holder is set, and ignores its saveInput flag. toNormalEditUnits splits a flat draft element
 * list into units so that each image starts a new unit.
 */
package com.dorbebex.club.module.forum.activity.publish.normal;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.forum.activity.publish.base.AbPublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PublishOfNormalUnit extends AbPublishUnit<PublishOfNormalUnitHolder> {
    private PublishOfNormalUnitHolder mHolder;

    public PublishOfNormalUnit() {
    }

    public PublishOfNormalUnit(@NonNull BasePublishUnit fromUnit) {
        super(fromUnit);
    }

    @Override
    public PublishOfNormalUnitHolder getHolder() {
        return mHolder;
    }

    @Override
    public void setHolder(PublishOfNormalUnitHolder holder) {
        this.mHolder = holder;
    }

    @Override
    public void updatePics(boolean saveInput) {
        if (mHolder != null) mHolder.updatePics();
    }

    /**
     * Always returns at least one unit, even for a null or empty list, because the first unit is
     * created before the loop. Non-image elements collect into the current unit, and each image
     * closes that unit and opens a new one holding the picture. Example: [text A, image P, text B,
     * image Q] gives three units: {text A}, {P, text B} and {Q, no text}.
     */
    public static List<PublishOfNormalUnit> toNormalEditUnits(List<ForumBaseElement> draftUnitTags) {
        List<PublishOfNormalUnit> units = new ArrayList<>();
        PublishOfNormalUnit unit = createUnit();
        units.add(unit);
        List<ForumBaseElement> tags = new ArrayList<>();
        int size = CollectionUtils.getSize(draftUnitTags);
        for (int j = 0; j < size; j++) {
            ForumBaseElement tag = draftUnitTags.get(j);
            boolean isImage = false;
            ForumBaseElementTagGroup tagGroup = null;
            // Only a tag group that reports isImage counts as an image; any other tag group stays
            // in the text list.
            if (tag instanceof ForumBaseElementTagGroup) {
                tagGroup = (ForumBaseElementTagGroup) tag;
                isImage = tagGroup.isImage();
            }

            if (isImage) {
                unit.setTextElements(tags);
                // A new list is started so that the elements after the image are not added to the
                // list just handed to the previous unit.
                tags = new ArrayList<>();
                unit = createUnit();
                units.add(unit);
                unit.addPicture(PicItem.create(tagGroup));
            } else {
                tags.add(tag);
            }
        }
        unit.setTextElements(tags);
        return units;
    }

    @NotNull
    private static PublishOfNormalUnit createUnit() {
        return new PublishOfNormalUnit();
    }
}
