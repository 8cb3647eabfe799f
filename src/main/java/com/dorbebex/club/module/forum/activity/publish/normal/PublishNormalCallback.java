/*
 * Declares the host operations that a normal post editor calls, generic over its unit type U.
 * These cover opening the plate, linked-topic and subject selectors, previewing a picture, and
 * supplying title hints and length limits. They also cover reporting focus changes and whether
 * sending is allowed, deleting unit data or pictures, saving drafts, and reading or replacing the
 * link item. Because it extends OnImageSizeListener, every implementer must also meet that
 * listener's contract.
 */
package com.dorbebex.club.module.forum.activity.publish.normal;

import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.module.forum.activity.publish.base.BasePublishUnit;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.module.forum.listeners.OnImageSizeListener;

import java.util.List;

// 普通发帖的回调方法
public interface PublishNormalCallback<U extends BasePublishUnit> extends OnImageSizeListener {
    /**
     * Declares no members of its own, so an implementer carries exactly the parent's methods under
     * a separate type.
     */
    interface PublishNormalReal<U extends BasePublishUnit> extends PublishNormalCallback<U> {
    }

    void doOpenPlateSelector();

    void doOpenLinkTopicSelector();

    void doOpenSubjectSelector();

    void preview(PicItem picItem);

    String getTitleHint();

    String getTitleRemindHint();

    int getTitleMinLenght();

    int getTitleMaxLenght();

    String getEditUnitHint();

    PublishType.Type getPublishType();

    String getBlogTitle();

    String getContent();

    boolean isEditMode();

    void toDelPreUnitData(U unit);

    void toDelPic(U unit, PicItem picItem);

    void refreshSendState(boolean canSend);

    void onUnitFocusChanged(U unit, boolean hasUnitHasFocus);

    void onUnitFocused(boolean hasUnitHasFocus);

    void onNextFocus();

    void updateRecorderAndSaveDraft(boolean hasUnitHasFocus);

    PublishPlateAndSubjectInfo getPublishInfo();

    List<Long> getAddIds();

    List<Long> getDelIds();

    boolean isSnapActive();

    LinkItem getLinkItem();

    void setLinkItem(LinkItem mLinkItem);

    void delOpenLinkTopic();
}
