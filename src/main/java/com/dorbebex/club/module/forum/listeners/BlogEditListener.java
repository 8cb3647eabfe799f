/*
 * Full host contract for the blog editor. It widens the content-update callbacks with per-unit
 * picture adding, app and level selectors, focus changes, topic choice, and the title and hint
 * values the editor reads. Implementers must supply every query and handler, since nothing here
 * has a default body.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.module.forum.activity.edit.controller.BlogEditUnit;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.adapter.holder.EmojiGridHoder;

import java.util.List;

public interface BlogEditListener extends BlogEditContentUpdateListener, EmojiGridHoder.EmojiCallback {

    void toAddPicByUnit(BlogEditUnit blogEditUnit);    // 当通过某一单元输入框调用添加图片时，更新

    /**
     * Redeclared with the same signature as in BlogEditContentUpdateListener, so implementers
     * write one method for both.
     */
    @Override
    void preview(PicItem piItem);

    void toOpenAppSelector();

    void toOpenLeverSelector();

    void onFocusedChanged(BlogEditUnit blogEditUnit, boolean hasFocus);

    AppInfo getAppInfo();

    List<TopicTypeInfo> getTopics();

    TopicTypeInfo getTopicInfo();

    boolean isTopicRequired();

    void onTopicSelected(TopicTypeInfo topicTypeInfo);

    int getEditUnitHint();

    int getTitleMaxLenght();

    boolean isFeedback();

    boolean isSnapShot();

    String getTitleHint();

    String getMachineType();

    BaseStateInfo.NameValue getFrequencyType();

    void updateTitle(String title);
}
