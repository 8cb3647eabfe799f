/*
 * Declares what a publish screen offers to its controllers and holders: plate and subject pickers,
 * draft saving, title limits and hints, link topics, unit focus, picture deletion and send-state
 * refresh. It is generic in the unit type, so each screen works with its own unit class.
 */
package com.dorbebex.club.module.forum.activity.publish.normal;

import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;

import java.util.List;

import unnamed.ImageLoadRecord;

public interface PublishView<U extends BasePublishUnit> extends ImageLoadRecord {
    void doOpenPlateSelector();

    void doOpenSubjectSelector();

    void updateRecorderAndSaveDraft(boolean needSave);

    PublishPlateAndSubjectInfo getPublishInfo();

    String getContent();

    boolean isEditMode();

    List<Long> getDelIds();

    List<Long> getAddIds();

    void preview(PicItem item);

    void toDelPreUnitData(U unit);

    boolean isSnapActive();

    PublishType.Type getPublishType();

    /**
     * checkSendState in the snapshot fragment treats both limits as inclusive.
     */
    int getTitleMinLenght();

    int getTitleMaxLenght();

    /**
     * 标题
     */
    String getTitleHint();
    /**
     * 标题提示
     */
    String getTitleRemindHint();

    String getBlogTitle();

    String getEditUnitHint();

    void doOpenLinkTopicSelector();

    LinkItem getLinkItem();
    void delOpenLinkTopic();

    void setLinkItem(LinkItem linkItem);

    void onUnitFocused(boolean b);

    void onNextFocus();

    void onUnitFocusChanged(U unit, boolean b);

    void toDelPic(U unit, PicItem clickItem);

    /**
     * The snapshot fragment passes true on each call it makes, after restoring units or adding and
     * removing pictures.
     */
    void refreshSendState(boolean delay);

    /**
     * BasePublishUnit use for function parameter type limit.
     */
    interface PublishViewVariant<U extends BasePublishUnit> extends PublishView<U> {

    }
}
