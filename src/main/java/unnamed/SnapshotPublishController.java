/*
 * Drives a snapshot-style publish editor. It keeps one snapshot unit holder in the holder field,
 * created and attached lazily by bindSnapshot, alongside the unit holders managed by the base
 * controller. The text getters walk units, parse each unit's paragraphs into forum elements and
 * concatenate their edit content, wrapping URLs inside text elements; they differ in which units
 * they visit and in what order. Picture queries read only the snapshot holder's unit. The minimum
 * height of the first unit holder's edit box depends on whether attachments or a link are present.
 * bindSnapshot has to run before getContent or getSaveContent, which read holder without a null
 * check.
 */
package unnamed;

import com.dorbebex.club.FansCommon;
import android.view.ViewGroup;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.module.forum.activity.publish.base.AbPublishController;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishOfSnapshotUnitHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishPlateAndSubjectHolder;
import com.dorbebex.club.module.forum.activity.publish.base.holder.PublishTitleHolder;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;
import com.dorbebex.club.module.forum.activity.publish.snapshot.PublishOfSnapshotUnit;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumBaseElementText;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;

import java.util.ArrayList;
import java.util.List;

public class SnapshotPublishController extends AbPublishController<PublishOfSnapshotUnit, PublishOfSnapshotUnitHolder> {

    /**
     * Created once by bindSnapshot and reused afterwards. It is null until then, which the picture
     * and upload queries treat as having no images.
     */
    public PublishOfSnapshotUnitHolder holder;

    public PublishOfSnapshotUnitHolder getHolder() {
        return holder;
    }

    @Override
    public PublishOfSnapshotUnitHolder createUnitHolder(ViewGroup parent) {
        return new PublishOfSnapshotUnitHolder(parent);
    }

    @Override
    public PublishOfSnapshotUnit createUnit(ViewGroup unitGroup) {
        return new PublishOfSnapshotUnit();
    }

    @Override
    public void setUnits(ViewGroup unitGroup, List<? extends BasePublishUnit> units) {

    }

    @Override
    public void setUnitsFromNotify(ViewGroup unitGroup, List<? extends BasePublishUnit> units) {

    }

    @Override
    public PublishOfSnapshotUnit addOrInsertByUnit(ViewGroup unitGroup, PublishOfSnapshotUnit info) {
        // Builds a fresh unit and hands it to addUnitHolder as the item unit, with the caller's
        // info as the second unit argument; the fresh unit, not info, is returned.
        PublishOfSnapshotUnit newInfo = createUnit(unitGroup);
        addUnitHolder(unitGroup, newInfo, info);
        return newInfo;
    }

    @Override
    public boolean allImageUploaded() {
        // With no snapshot holder there are no pictures to wait for, so uploads count as finished.
        if (holder == null) {
            return true;
        }
        return holder.allImageUploaded();
    }

    @Override
    public PublishOfSnapshotUnitHolder addUnitHolder(ViewGroup unitGroup, PublishOfSnapshotUnit itemUnit, PublishOfSnapshotUnit unit){
        PublishOfSnapshotUnitHolder unitHolder = super.addUnitHolder(unitGroup, itemUnit, unit);
        // Every holder added through this path gets an 80dp minimum edit height, converted to
        // pixels for the display density via the application instance.
        int edMinHeight = FansCommon.dip2px(HwFansApplication.getInstance(), 80.0F);
        unitHolder.getEditText().setMinHeight(edMinHeight);
        return unitHolder;
    }

    public PublishOfSnapshotUnit bindSnapshot(ViewGroup unitGroup, PublishView publishView,
                                          TagUiCallback callback, ItemSizeHelper.SizeCallback sizeCallback) {
        // Only the first call builds the holder, wires both callbacks and adds its view to
        // unitGroup. Later calls keep the first holder and its callbacks, ignore the new callback
        // arguments, and only bind a newly created unit.
        if (holder == null) {
            holder = new PublishOfSnapshotUnitHolder(unitGroup);
            holder.setTagUICallback(callback);
            holder.setSizeCallback(sizeCallback);
            unitGroup.addView(holder.itemView);
        }
        PublishOfSnapshotUnit info = createUnit(unitGroup);
        holder.bind(info, publishView);
        return info;
    }

    @Override
    public PublishOfSnapshotUnit insertFirstUnit(ViewGroup unitGroup) {
        PublishOfSnapshotUnit info = createUnit(unitGroup);
        // The minimum height is reset after the new first holder is added, since
        // resetEditMinHeight only adjusts the holder at index 0.
        addFirstHolder(unitGroup, info);
        resetEditMinHeight();
        return info;
    }

    @Override
    public String getContent() {

        StringBuffer stringBuffer = new StringBuffer();
        List<PublishOfSnapshotUnit> snapShotPublishUnits = new ArrayList<>();
        // Order matters here: base units come first and the snapshot holder's unit is appended
        // last, the reverse of getSaveContent.
        snapShotPublishUnits.addAll(getUnits());
        snapShotPublishUnits.add(holder.getUnit());
        for (int index = 0, size = ListUtils.size(snapShotPublishUnits); index < size; index++) {
            PublishOfSnapshotUnit unit = snapShotPublishUnits.get(index);
            String paragraphs = unit.getParagraphs();
            List<PicItem> picItems = unit.getPictures();
            // Within one unit, picture tag content is emitted before its paragraph text; pictures
            // without a tag add nothing.
            for (int iIndex = 0, iSize = ListUtils.size(picItems); iIndex < iSize; iIndex++) {
                ForumBaseElementTagGroup forumBaseElementTag = picItems.get(iIndex).getTag();
                if (forumBaseElementTag != null) {
                    stringBuffer.append(forumBaseElementTag.getEditContent());
                }
            }
            if (!StringUtils.isEmpty(paragraphs)) {
                List<ForumBaseElement> subjectElements = ForumParserUtils.parserToEditElements(paragraphs);
                for (int jIndex = 0, jSize = ListUtils.size(subjectElements); jIndex < jSize; jIndex++) {
                    ForumBaseElement subjectElement = subjectElements.get(jIndex);
                    if (subjectElement instanceof ForumBaseElementText) {
                        // Only plain text elements get URL wrapping; every other element type is
                        // copied through its own edit content unchanged.
                        String subjectContent = UrlUtils.wrapUrlsWithTags(
                                ((ForumBaseElementText) subjectElement).getEditContent());
                        stringBuffer.append(subjectContent);
                    } else {
                        stringBuffer.append(subjectElement.getEditContent());
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public String getJustTextContent() {
        StringBuffer stringBuffer = new StringBuffer();
        // Visits only the base controller's units; unlike the other two getters, it skips the
        // snapshot holder's unit and all picture tags.
        List<PublishOfSnapshotUnit> snapShotPublishUnits = getUnits();
        for (int index = 0, size = ListUtils.size(snapShotPublishUnits); index < size; index++) {
            PublishOfSnapshotUnit unit = snapShotPublishUnits.get(index);
            String paragraphs = unit.getParagraphs();
            if (!StringUtils.isEmpty(paragraphs)) {
                List<ForumBaseElement> subjectElements = ForumParserUtils.parserToEditElements(paragraphs);
                for (int jIndex = 0, jSize = ListUtils.size(subjectElements); jIndex < jSize; jIndex++) {
                    ForumBaseElement subjectElement = subjectElements.get(jIndex);
                    if (subjectElement instanceof ForumBaseElementText) {
                        String subjectContent = UrlUtils.wrapUrlsWithTags(((ForumBaseElementText) subjectElement).getEditContent());
                        stringBuffer.append(subjectContent);
                    } else {
                        stringBuffer.append(subjectElement.getEditContent());
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public List<PicItem> getPics() {
        // Returns null rather than an empty list when there is no holder or it has no unit, so
        // callers must check for null.
        if (holder != null && holder.getUnit() != null) {
            return holder.getUnit().getPictures();
        }
        return null;
    }

    @Override
    public String getSaveContent() {
        StringBuffer stringBuffer = new StringBuffer();
        List<PublishOfSnapshotUnit> snapShotPublishUnits = new ArrayList<>();
        // The snapshot unit comes first, then the base units. Picture tags are left out, so only
        // paragraph text is saved.
        snapShotPublishUnits.add(holder.getUnit());
        snapShotPublishUnits.addAll(getUnits());
        for (int index = 0, size = ListUtils.size(snapShotPublishUnits); index < size; index++) {
            PublishOfSnapshotUnit unit = snapShotPublishUnits.get(index);
            String paragraphs = unit.getParagraphs();
            if (!StringUtils.isEmpty(paragraphs)) {
                List<ForumBaseElement> subjectElements = ForumParserUtils.parserToEditElements(paragraphs);
                for (int jIndex = 0, jSize = ListUtils.size(subjectElements); jIndex < jSize; jIndex++) {
                    ForumBaseElement subjectElement = subjectElements.get(jIndex);
                    if (subjectElement instanceof ForumBaseElementText) {
                        String subjectContent = UrlUtils.wrapUrlsWithTags(((ForumBaseElementText) subjectElement).getEditContent());
                        stringBuffer.append(subjectContent);
                    } else {
                        stringBuffer.append(subjectElement.getEditContent());
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public boolean hasImage() {
        if (holder != null && holder.getUnit() != null) {
            // True only when the snapshot unit has at least one picture; pictures in the other
            // units are not counted.
            return !ListUtils.isEmpty(holder.getUnit().getPictures());
        }
        return false;
    }

    public void refreshLayout() {
        if (holder != null) {
            holder.updateLayout();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        PublishTitleHolder titleHolder = getTitleHolder();
        if(titleHolder != null) {
            titleHolder.bind(getPublishCallback());
        }
        PublishPlateAndSubjectHolder plateAndSubjectHolder = getPlateAndTopicHolder();
        if(plateAndSubjectHolder != null) {
            plateAndSubjectHolder.bind(getPublishCallback());
        }
        List<PublishOfSnapshotUnitHolder> unitHolders = getUnitHolders();
        if (!ListUtils.isEmpty(unitHolders)) {
            // This loop variable shadows the holder field of the same name, which the loop does
            // not read.
            for (PublishOfSnapshotUnitHolder holder : unitHolders) {
                holder.update();
            }
        }
    }

    @Override
    public void resetEditMinHeight() {
        List<PublishOfSnapshotUnitHolder> holders = getUnitHolders();
        // No unit holders means there is no first edit box to size.
        if (ListUtils.size(holders) <= 0) {
            return;
        }
        List<?> fileItems = null;
        if (getEnclosureHolder() != null) {
            fileItems = getEnclosureHolder().getFileItems();
        }
        PublishView publishView = getPublishCallback();
        LinkItem linkItem = null;
        if (publishView != null) {
            linkItem = publishView.getLinkItem();
        }
        // attachments or a link present: no minimum height for the first edit box
        boolean isHavePicHolder = (!ListUtils.isEmpty(fileItems) || linkItem != null);
        // For example, with no attached files and no link item the first box keeps an 80dp
        // minimum; one file or a link drops it to 0.
        int minHeight = FansCommon.dip2px(HwFansApplication.getInstance(), isHavePicHolder ? 0.0F : 80.0F);

        PublishOfSnapshotUnitHolder unitHolder = holders.get(0);
        unitHolder.getEditText().setMinHeight(minHeight);
    }
}
