/*
 * Drives the quick-post editor: one pictures holder whose unit carries every image, followed by
 * text units created through the base controller. notifyDataSetChanged rebinds the title and plate
 * holders and updates each unit holder. getContent and getSaveContent walk the pictures unit first
 * and then the text units, parsing each unit's paragraphs and wrapping plain text with URL tags;
 * only getContent also appends picture tags. initPicsHolder must run before either content method,
 * because both read picsHolder without a null check. hasImage, allImageUploaded and getPics look
 * only at the pictures unit.
 */
package com.dorbebex.club.module.forum.activity.publish.snapshot;

import android.view.ViewGroup;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfSnapshotUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishPlateAndSubjectHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishTitleHolder;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishNormalCallback;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumBaseElementText;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ControllerOfSnapshot extends AbPublishController<PublishOfSnapshotUnit, PublishOfSnapshotUnitHolder> {

    /**
     * Created once by initPicsHolder and reused afterwards; its unit is the only source the image
     * checks read pictures from.
     */
    private PublishOfSnapshotUnitHolder picsHolder;

    @Override
    public void notifyDataSetChanged() {
        PublishTitleHolder titleHolder = getTitleHolder();
        if (titleHolder != null) {
            titleHolder.bind(getPublishCallback());
        }

        PublishPlateAndSubjectHolder plateHolder = getPlateAndTopicHolder();
        if (plateHolder != null) {
            plateHolder.bind(getPublishCallback());
        }

        List<PublishOfSnapshotUnitHolder> unitHolders = getUnitHolders();
        if (!CollectionUtils.isEmpty(unitHolders)) {
            for (PublishOfSnapshotUnitHolder holder : unitHolders) {
                holder.update();
            }
        }
    }

    public PublishOfSnapshotUnitHolder getPicsHolder() {
        return picsHolder;
    }

    /**
     * The holder is created and added only on the first call, but every call creates a fresh unit
     * and binds it; the returned unit is the one just bound.
     */
    public PublishOfSnapshotUnit initPicsHolder(ViewGroup parent, PublishNormalCallback callback) {
        if (picsHolder == null) {
            picsHolder = new PublishOfSnapshotUnitHolder(parent);
            parent.addView(picsHolder.itemView);
        }
        PublishOfSnapshotUnit unit = createUnit(parent);
        picsHolder.bind(unit, callback);
        return unit;
    }

    @Override
    protected PublishOfSnapshotUnit createUnit(ViewGroup parent) {
        return new PublishOfSnapshotUnit();
    }

    @Override
    public void setUnits(ViewGroup parent, List<? extends BasePublishUnit> beans) {
    }

    @Override
    public PublishOfSnapshotUnit addOrInsertByUnit(ViewGroup parent, PublishOfSnapshotUnit preUnit) {
        // Goes through the overridden addUnitHolder, so the new unit's edit field also receives
        // the 80 dp minimum height.
        PublishOfSnapshotUnit newUnit = createUnit(parent);
        addUnitHolder(parent, newUnit, preUnit);
        return newUnit;
    }

    @Override
    public PublishOfSnapshotUnit insertFirstUnit(ViewGroup parent) {
        PublishOfSnapshotUnit newUnit = createUnit(parent);
        // resetEditMinHeight runs after the new holder is added, so the first holder's minimum
        // height reflects the current enclosures and link item.
        addFirstHolder(parent, newUnit);
        resetEditMinHeight();
        return newUnit;
    }

    @Override
    public void setUnitsFromNotify(ViewGroup parent, List<? extends BasePublishUnit> beans) {
    }

    @Override
    protected PublishOfSnapshotUnitHolder createUnitHolder(ViewGroup parent) {
        return new PublishOfSnapshotUnitHolder(parent);
    }

    @Override
    public PublishOfSnapshotUnitHolder addUnitHolder(ViewGroup parent, PublishOfSnapshotUnit newUnit, PublishOfSnapshotUnit preUnit) {
        PublishOfSnapshotUnitHolder unitHolder = super.addUnitHolder(parent, newUnit, preUnit);
        // Every unit added this way starts with an 80 dp minimum edit height converted to pixels,
        // whatever its position.
        int editMinHeight = FansCommon.dip2px(HwFansApplication.getContext(), 80f);
        unitHolder.getEditText().setMinHeight(editMinHeight);
        return unitHolder;
    }

    @Override
    public String getContent() {
        // Within each unit, all picture tags are appended before its parsed paragraphs. Example: a
        // pictures unit with two tagged images and the text hi yields tag1, tag2, then hi,
        // followed by the output of the later units. Pictures without a tag add nothing.
        StringBuffer buffer = new StringBuffer();
        List<PublishOfSnapshotUnit> units = new ArrayList<>();
        units.add(picsHolder.getUnit());
        units.addAll(getUnits());
        String content;
        int pSize = CollectionUtils.getSize(units);
        for (int i = 0; i < pSize; i++) {
            PublishOfSnapshotUnit unit = units.get(i);
            content = unit.getParagraphs();
            List<PicItem> pics = unit.getPictures();
            int size = CollectionUtils.getSize(pics);
            for (int k = 0; k < size; k++) {
                ForumBaseElementTagGroup tagGroup = pics.get(k).getTag();
                if (tagGroup != null) {
                    buffer.append(tagGroup.getEditContent());
                }
            }
            if (!StringUtil.isEmpty(content)) {
                List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(content);
                int size1 = CollectionUtils.getSize(elements);
                for (int k = 0; k < size1; k++) {
                    ForumBaseElement e = elements.get(k);
                    // Only plain text elements go through UrlUtils.addUrlTag; every other element
                    // contributes its edit content unchanged.
                    if (e instanceof ForumBaseElementText) {
                        buffer.append(UrlUtils.addUrlTag(((ForumBaseElementText) e).getEditContent()));
                    } else {
                        buffer.append(e.getEditContent());
                    }
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public String getSaveContent() {
        // Same walk as getContent except that the tags from each unit's picture list are not
        // appended, so only the parsed paragraphs of each unit reach the result.
        StringBuffer buffer = new StringBuffer();
        List<PublishOfSnapshotUnit> units = new ArrayList<>();
        units.add(picsHolder.getUnit());
        units.addAll(getUnits());
        String content;
        int pSize = CollectionUtils.getSize(units);
        for (int i = 0; i < pSize; i++) {
            PublishOfSnapshotUnit unit = units.get(i);
            content = unit.getParagraphs();
            if (!StringUtil.isEmpty(content)) {
                List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(content);
                int size1 = CollectionUtils.getSize(elements);
                for (int k = 0; k < size1; k++) {
                    ForumBaseElement e = elements.get(k);
                    if (e instanceof ForumBaseElementText) {
                        buffer.append(UrlUtils.addUrlTag(((ForumBaseElementText) e).getEditContent()));
                    } else {
                        buffer.append(e.getEditContent());
                    }
                }
            }
        }
        return buffer.toString();
    }

    @Override
    public boolean hasImage() {
        // A missing holder or unit counts as having no image.
        if (picsHolder != null && picsHolder.getUnit() != null) {
            return !CollectionUtils.isEmpty(picsHolder.getUnit().getPictures());
        }
        return false;
    }

    @Override
    public boolean allImageUploaded() {
        // A missing holder or unit returns true. Only pictures from a local or net source are
        // checked, and one counts as pending when it has neither an image URL nor an aid above 0.
        // The first pending picture returns false.
        if (picsHolder != null && picsHolder.getUnit() != null) {
            List<PicItem> pics = picsHolder.getUnit().getPictures();
            int size = CollectionUtils.getSize(pics);
            for (int i = 0; i < size; i++) {
                PicItem pic = pics.get(i);
                if (pic.isFromLocalOrNet()) {
                    if (StringUtil.isEmpty(pic.getImageUrl()) && pic.getAid() <= 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void resetEditMinHeight() {
        List<PublishOfSnapshotUnitHolder> unitHolders = getUnitHolders();
        int size = CollectionUtils.getSize(unitHolders);
        // Only the first unit's edit field is changed: it gets 80 dp when there are no enclosures
        // and no link item, otherwise 0. A missing enclosure holder or callback counts as no
        // enclosures or no link. Nothing happens when there are no unit holders.
        if (size > 0) {
            List enclosures = getEnclosureHolder() != null ? getEnclosureHolder().getFileItems() : null;

            PublishCallback publishCallback = getPublishCallback();
            LinkItem linkItem = publishCallback != null ? publishCallback.getLinkItem() : null;

            int editMinHeight = FansCommon.dip2px(HwFansApplication.getContext(), (CollectionUtils.isEmpty(enclosures) && linkItem == null) ? 80f : 0);
            unitHolders.get(0).getEditText().setMinHeight(editMinHeight);
        }
    }

    @Override
    public List<PicItem> getPics() {
        // Returns null rather than an empty list when the holder or its unit is missing.
        if (picsHolder != null && picsHolder.getUnit() != null) {
            return picsHolder.getUnit().getPictures();
        }
        return null;
    }
}
