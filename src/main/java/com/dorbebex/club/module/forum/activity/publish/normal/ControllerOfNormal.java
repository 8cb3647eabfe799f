/*
 * Keeps the normal post editor as a vertical list of text units, each with its own pictures,
 * inside a container view, and turns them back into post markup. New units are made by createUnit
 * and placed through the base class's holder helpers. Every change to the list ends in
 * resetEditMinHeight, so only the last edit box may keep a minimum height. notifyDataSetChanged
 * rebinds the title and plate holders to the shared publish callback before it refreshes each unit
 * holder. The three content getters share buildContent and differ only in whether picture tags are
 * written and whether URLs in plain text are wrapped in tags.
 */
package com.dorbebex.club.module.forum.activity.publish.normal;

import android.view.ViewGroup;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishPlateAndSubjectHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishTitleHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumBaseElementText;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublishNormalUnit;

/**
 * Normal publish controller: a list of text units, each optionally led by pictures.
 */
public class ControllerOfNormal extends AbPublishController<PublishNormalUnit, PublishOfNormalUnitHolder> {

    @Override
    public PublishNormalUnit createUnit(ViewGroup container) {
        // The container is not used; every new unit starts empty.
        return new PublishNormalUnit();
    }

    @Override
    public PublishOfNormalUnitHolder createUnitHolder(ViewGroup container) {
        return new PublishOfNormalUnitHolder(container);
    }

    @Override
    public PublishNormalUnit insertFirstUnit(ViewGroup container) {
        PublishNormalUnit unit = createUnit(container);
        // The height reset comes after the insert because the number of units, and so which box is
        // last, has just changed.
        addFirstHolder(container, unit);
        resetEditMinHeight();
        return unit;
    }

    @Override
    public PublishNormalUnit addOrInsertByUnit(ViewGroup container, PublishNormalUnit preUnit) {
        PublishNormalUnit unit = createUnit(container);
        // The new unit is placed through the base class with preUnit as its anchor; setUnits
        // passes null for every unit.
        addUnitHolder(container, unit, preUnit);
        resetEditMinHeight();
        return unit;
    }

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
        for (PublishOfNormalUnitHolder holder : getUnitHolders()) {
            holder.update();
        }
        resetEditMinHeight();
    }

    @Override
    public void setUnits(ViewGroup container, List<? extends BasePublishUnit> units) {
        // Replaces every unit view with the given units, in order.
        container.removeAllViews();
        // Views, units and holders are cleared together so the three lists stay aligned when
        // rebuilt below.
        getUnits().clear();
        getUnitHolders().clear();
        int size = CollectionUtils.getSize(units);
        for (int i = 0; i < size; i++) {
            BasePublishUnit unit = units.get(i);
            // A unit that is already a PublishNormalUnit is reused as it is, while any other
            // BasePublishUnit is wrapped by the PublishNormalUnit constructor.
            addUnitHolder(container, unit instanceof PublishNormalUnit ? (PublishNormalUnit) unit : new PublishNormalUnit(unit), null);
        }
        resetEditMinHeight();
    }

    @Override
    public void setUnitsFromNotify(ViewGroup container, List<? extends BasePublishUnit> units) {
        // A notify does the same full rebuild as setUnits, with no diffing of the old views.
        setUnits(container, units);
    }

    /**
     * Minimum height of the last unit's edit box; only a single unit without enclosures is tall.
     */
    protected int getLastEditContainerMin(boolean firstUint, boolean enclosuressEmpty) {
        // Example: one unit with no files and no link gets 80dp converted to pixels, which is
        // 240px at density 3; every other case gets 0.
        return firstUint && enclosuressEmpty ? FansCommon.dip2px(HwFansApplication.getContext(), 80f) : 0;
    }

    @Override
    public void resetEditMinHeight() {
        List<PublishOfNormalUnitHolder> holders = getUnitHolders();
        int size = CollectionUtils.getSize(holders);
        if (size <= 0) {
            return;
        }
        // The box counts as "empty" only when there are no enclosure items and the callback holds
        // no link item.
        List enclosures = getEnclosureHolder() != null ? getEnclosureHolder().getFileItems() : null;
        PublishCallback callback = getPublishCallback();
        LinkItem linkItem = callback != null ? callback.getLinkItem() : null;
        boolean empty = CollectionUtils.isEmpty(enclosures) && linkItem == null;
        // Every box but the last is reset to 0, so a box that was last before an insert does not
        // keep the tall height.
        for (int i = 0; i < size - 1; i++) {
            holders.get(i).getEditText().setMinHeight(0);
        }
        // The test size == 1 is passed as the first-unit flag, so with two or more units the last
        // box also gets 0.
        holders.get(size - 1).getEditText().setMinHeight(getLastEditContainerMin(size == 1, empty));
    }

    @Override
    public List<PicItem> getPics() {
        // Pictures are gathered in unit order and then picture order, into a new list on each
        // call.
        List<PicItem> pics = new ArrayList<>();
        for (PublishNormalUnit unit : getUnits()) {
            if (unit.getPictures() != null) {
                pics.addAll(unit.getPictures());
            }
        }
        return pics;
    }

    @Override
    public boolean hasImage() {
        return !CollectionUtils.isEmpty(getPics());
    }

    @Override
    public boolean allImageUploaded() {
        for (PicItem pic : getPics()) {
            // A picture is still pending only when it comes from local or net, has no image URL
            // and has no positive aid; either a URL or an aid above 0 marks it as uploaded. With
            // no pictures the method returns true.
            if (pic.isFromLocalOrNet() && StringUtil.isEmpty(pic.getImageUrl()) && pic.getAid() <= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getContent() {
        // Full content: picture tags, then text with URLs wrapped.
        return buildContent(true, true);
    }

    @Override
    public String getSaveContent() {
        // Saved drafts leave out picture tags but still wrap URLs.
        return buildContent(false, true);
    }

    @Override
    public String getJustTextContent() {
        // Text only: no picture tags and no URL wrapping.
        return buildContent(false, false);
    }

    /** Picture tags (when asked) before each unit's text; URLs in plain text get their tags. */
    private String buildContent(boolean withPics, boolean wrapUrls) {
        StringBuilder buffer = new StringBuilder();
        for (PublishNormalUnit unit : getUnits()) {
            // A unit's picture tags come before its text, and pictures without a tag are skipped.
            if (withPics) {
                List<PicItem> pics = unit.getPictures();
                int size = CollectionUtils.getSize(pics);
                for (int k = 0; k < size; k++) {
                    ForumBaseElementTagGroup tag = pics.get(k).getTag();
                    if (tag != null) {
                        buffer.append(tag.getEditContent());
                    }
                }
            }
            String content = unit.getParagraphs();
            // A unit with empty paragraphs still contributes its picture tags written above.
            if (StringUtil.isEmpty(content)) {
                continue;
            }
            List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(content);
            int size = CollectionUtils.getSize(elements);
            for (int k = 0; k < size; k++) {
                ForumBaseElement e = elements.get(k);
                // Only text elements have their URLs wrapped; every other parsed element is
                // appended as its own edit content.
                if (wrapUrls && e instanceof ForumBaseElementText) {
                    buffer.append(UrlUtils.addUrlTag(((ForumBaseElementText) e).getEditContent()));
                } else {
                    buffer.append(e.getEditContent());
                }
            }
        }
        return buffer.toString();
    }
}
