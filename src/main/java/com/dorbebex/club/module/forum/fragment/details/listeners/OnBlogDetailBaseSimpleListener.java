/*
 * Callback surface the blog details views use to reach their host. It answers queries for the
 * current user, post details, host floor, location, sort order, guide info and several display
 * flags. It also takes actions for replying, praising, following, rewarding, grading, avatar and
 * link clicks, popups and board navigation. Lifecycle hooks report refresh end, host binding, data
 * updates, grading success and action-mode creation and destruction.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos;
import com.dorbebex.club.bean.forum.ShopGuide;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.bean.forum.blog_location.OrderbyItem;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;

/**
 * 详情的基本回调
 */
public interface OnBlogDetailBaseSimpleListener {

    long getCurrentLoginUserId();

    /** 获取帖子的详细信息 **/
    BlogDetailInfo getBlogDetailsInfo();

    /** 获取帖子的一楼信息 **/
    BlogFloorInfo getHostFloorInfo();

    /** 添加跟帖 **/
    void onClickToReply(BlogFloorInfo info);

    /** 楼层被点赞了 **/
    void onPraiseClick(BlogFloorInfo item);

    /** 楼层点赞状态更新 **/
    void onPraiseStateUpdate(BlogFloorInfo item, boolean isAnim);

    /** 编辑帖子 **/
    void onClickFloorEdit(BlogFloorInfo item);

    /** 楼层的评论被点击了 **/
    void onClickFloorComment(BlogFloorInfo item, CommentInfos.CommentItemInfo commentInfo);

    /** 添加了关注 **/
    void addFollowBlog();

    /** 跳转到板块详情 **/
    void gotoPlateDetails(long plateId, String requestFrom);

    /** 点击了赞赏 **/
    void toReward(BlogFloorInfo item);

    /** 进行帖子评分的操作 **/
    void onClickGrade(View anchor);

    /** 点击了头像 **/
    void onAvatarClick(long uid);

    /** 点击了楼层的头像 **/
    void onAvatarClick(BlogFloorInfo item);

    /** 点击了头像 **/
    void onAvatarClick(boolean isSelfContent, CommentInfos.CommentItemInfo comment);

    /** 楼层被长按了 **/
    void onLongClickFloorComment(BlogFloorInfo blogFloor, CommentInfos.CommentItemInfo comment, boolean isChecked, boolean isSelfContent);

    boolean checkReplyState();

    /** 取消了关注 **/
    void delFollowBlog();

    void onReplySwitch();

    /** 获取楼层的全部评论 **/
    void getAllComments(AbstractBaseViewHolder holder, BlogFloorInfo info);

    /** 数据更新了 **/
    void onDataUpdated(boolean isHost, int index);

    /** 弹出跟帖回复的对话框 **/
    void showReplyPopup(View anchor, BlogFloorInfo info);

    /** 帖子的定位信息 **/
    BlogDetailLocation getLocation() ;

    void onClickAddHost();

    /**
     * Read side of the flag written by setShowAllHost below, which says whether all of the host's
     * content is shown.
     */
    boolean isShowAllHost();

    /** 设置是否显示全部楼主内容 **/
    void setShowAllHost(boolean isShowAll) ;

    boolean isVideoBlog();

    /**
     * 此活动的指南
     */
    ShopGuide getGuideInfo();

    /**
     * 展示攻略指南的详情
     */
    void onClickGuide();

    /**
     * 帖子点击了 评论回复中的Topic
     */
    void onLinkTopicClick(LinkItem link);

    /**
     * 帖子点击了 标签的文字
     */
    void onLinkClick(String link);

    /**
     * 显示帖子排序的菜单
     */
    void showOrderbyPopup(View anchor);

    /**
     * 显示全部打赏的用户
     */
    void showAllRewardUsers(BlogFloorInfo item);

    /**
     * 刷新列表结束
     */
    void onRefreshEnded();

    /**
     * 跳转到板块详情
     */
    void gotoPlateDetails();

    /**
     * 是否需要刷新列表
     */
    boolean isNeedUpdateHostByOption();

    /**
     * 是否根据时间, 类型刷新列表
     */
    void setHostNeedUpdateByOption(boolean isUpdate);

    /**
     * 楼主楼层绑定
     */
    void onHostBind();

    /**
     * 是否已销毁
     */
    boolean isDestroyed();

    /**
     * 获取所在的Fragment
     */
    BaseFragment getFragment();

    /** 当前的排序规则 **/
    OrderbyItem getOrderByItem();

    /** 帖子的评分已经成功了 **/
    void onGradeSuccess();

    void justNotify(boolean isDataChanged);

    /**
     * Paired with onActionCreated below, and called with the ActionMode that has ended.
     */
    void onActionDestroyed(ActionMode actionMode) ;

    /**
     * Receives the TextView and its ActionMode when an action mode is created.
     */
    void onActionCreated(TextView action, ActionMode actionMode) ;
}
