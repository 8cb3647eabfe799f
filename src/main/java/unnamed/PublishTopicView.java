/*
 * Declares what a topic publishing screen offers to the code that drives it. It reports the title
 * hint and limit, content, state, topic type and app info, whether it is submitting and whether
 * publishing is allowed. It can open selectors and receives edit-unit events such as content
 * changes, picture deletion and add-picture clicks. It extends PublishView and the page callback
 * declared in PublishPageListener.
 */
package unnamed;

import com.dorbebex.club.bean.forum.AppInfo;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;

import java.util.List;

/**
 * 描述:
 * 发帖界面接口
 *
 * <br/>
 * 发表回复相关
 */
public interface PublishTopicView extends PublishView, PublishPageListener.PublishPageCallback {
    int getEditUnitHint();

    BaseStateInfo.NameValue getState();

    String getContent();

    int getTitleMaxLenght();

    void setTopicType(TopicTypeInfo info);

    TopicTypeInfo getTopicType();

    boolean isSubmitting();

    boolean canPublish();

    void setTitleText(String title);

    boolean hasTopic();

    void toOpenAppSelector();

    AppInfo getAppInfo();

    void toOpenLeverSelector();

    List<TopicTypeInfo> getTopicTypes();

    @Override
    void preview(PicItem item);

    void setItemChecked(BlogEditUnit item, boolean focus);

    String getTitleHint();

    /** The text or pictures of an edit unit changed. */
    void onContentChanged();

    void onPicDeleted(PicItem item);

    void onAddPicClick(BlogEditUnit unit);
}
