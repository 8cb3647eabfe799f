package com.dorbebex.club.module.forum.fragment.details.listeners;

import com.dorbebex.club.bean.forum.BlogSnapItem;

/**
 * 详情动态之前回复区域的监听接口
 */
public interface ActionOfNormalSnapListener {

    /** 更多回复 **/
    void loadMoreReply();

    /** 查看推荐 **/
    void openSnapRecommend(BlogSnapItem item);

    /** 是否显示缩减的回复 **/
    boolean showMinReply();

    /** 是否显示缩略回复 **/
    void setShowMinReply(boolean isShow);

    /** 是否需要显示之前回复部分 **/
    boolean needShowSnap();
}
