/*
 * Contract between the plate details screen and its host. The host supplies the blog lists,
 * subforums, topic types, header image and display flags, and receives tab, selection, show-more,
 * follow, join, search and load-more events. PlateDetailsCallbackAgent wraps a replaceable host
 * and forwards each call to it, so callers can hold the agent while the host is swapped or cleared
 * with setListener(null). While no host is set, queries return null, false or 0 and events are
 * dropped.
 */
package com.dorbebex.club.module.forum.listeners;

import androidx.annotation.NonNull;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 类描述：版块详情
 */
public interface PlateDetailsCallback extends OnBlogItemListener, OnLoadMoreListener {

    /**
     * Two named int values; the agent's getTabType fallback of 0 matches neither of them.
     */
    int TYPE_SUB = 1;
    int TYPE_TOP = 2;

    List<BlogItemInfo> getBlogList();

    List<BlogItemInfo> getTopBlogList();

    List<PlateItemInfo> getSubforums();

    List<TopicTypeInfo> getTopicTypeInfos();

    PlateDetailsInfo.TopImage getTopImage();

    PlateDetailsInfo getDetailmodel();

    boolean isShowMoreTop();

    boolean isShowMoreSub();

    boolean isShowTopImage();

    boolean isCircleLimited();

    int getTabType();

    int getSelectedPosition();

    void onShowMoreTop(boolean showMore);

    void onShowMoreSub(boolean showMore);

    void onTabChange(int tab);

    void onChangeSelected(TopicTypeInfo topicTypeInfo);

    void onTopImageClick(PlateDetailsInfo.TopImage topImage);

    void onClickSubPlate(PlateItemInfo plateItemInfo);

    void onSearchClick(boolean searchEdit);

    void onFollowClick(PlateDetailsInfo plateDetailsInfo);       // 关注

    void onJoinClick(PlateDetailsInfo plateDetailsInfo);     //加入圈子

    RefreshLayout getRefreshLayout();            // 获取刷新布局

    /**
     * Each method checks listener first. The methods inherited from OnBlogItemListener and
     * OnLoadMoreListener are forwarded the same way, so the agent fully stands in for a
     * PlateDetailsCallback.
     */
    class PlateDetailsCallbackAgent implements PlateDetailsCallback {

        /**
         * Current host, which may be null from construction or from setListener. It is read afresh
         * on each call, so a swap takes effect on the next call.
         */
        private PlateDetailsCallback listener;

        public PlateDetailsCallbackAgent(PlateDetailsCallback listener) {
            this.listener = listener;
        }

        /**
         * Passing null detaches the host, after which every call takes its default.
         */
        public void setListener(PlateDetailsCallback listener) {
            this.listener = listener;
        }

        /**
         * Returns null rather than an empty list when unset, so callers must check for null before
         * iterating.
         */
        @Override
        public List<BlogItemInfo> getBlogList() {
            if (listener == null) {
                return null;
            }
            return listener.getBlogList();
        }

        @Override
        public List<BlogItemInfo> getTopBlogList() {
            if (listener == null) {
                return null;
            }
            return listener.getTopBlogList();
        }

        @Override
        public List<PlateItemInfo> getSubforums() {
            if (listener == null) {
                return null;
            }
            return listener.getSubforums();
        }

        @Override
        public List<TopicTypeInfo> getTopicTypeInfos() {
            if (listener == null) {
                return null;
            }
            return listener.getTopicTypeInfos();
        }

        @Override
        public PlateDetailsInfo.TopImage getTopImage() {
            if (listener == null) {
                return null;
            }
            return listener.getTopImage();
        }

        @Override
        public PlateDetailsInfo getDetailmodel() {
            if (listener == null) {
                return null;
            }
            return listener.getDetailmodel();
        }

        /**
         * This flag and the next three all answer false without a host.
         */
        @Override
        public boolean isShowMoreTop() {
            if (listener == null) {
                return false;
            }
            return listener.isShowMoreTop();
        }

        @Override
        public boolean isShowMoreSub() {
            if (listener == null) {
                return false;
            }
            return listener.isShowMoreSub();
        }

        @Override
        public boolean isShowTopImage() {
            if (listener == null) {
                return false;
            }
            return listener.isShowTopImage();
        }

        @Override
        public boolean isCircleLimited() {
            if (listener == null) {
                return false;
            }
            return listener.isCircleLimited();
        }

        /**
         * With no host this returns 0, which is neither TYPE_SUB (1) nor TYPE_TOP (2).
         */
        @Override
        public int getTabType() {
            if (listener == null) {
                return 0;
            }
            return listener.getTabType();
        }

        @Override
        public int getSelectedPosition() {
            if (listener == null) {
                return 0;
            }
            return listener.getSelectedPosition();
        }

        /**
         * Event methods like this one drop the call silently without a host; nothing is queued for
         * a host set later.
         */
        @Override
        public void onShowMoreTop(boolean showMore) {
            if (listener == null) {
                return;
            }
            listener.onShowMoreTop(showMore);
        }

        @Override
        public void onShowMoreSub(boolean showMore) {
            if (listener == null) {
                return;
            }
            listener.onShowMoreSub(showMore);
        }

        @Override
        public void onTabChange(int tab) {
            if (listener == null) {
                return;
            }
            listener.onTabChange(tab);
        }

        @Override
        public void onChangeSelected(TopicTypeInfo topicTypeInfo) {
            if (listener == null) {
                return;
            }
            listener.onChangeSelected(topicTypeInfo);
        }

        @Override
        public void onTopImageClick(PlateDetailsInfo.TopImage topImage) {
            if (listener == null) {
                return;
            }
            listener.onTopImageClick(topImage);
        }

        @Override
        public void onClickSubPlate(PlateItemInfo plateItemInfo) {
            if (listener == null) {
                return;
            }
            listener.onClickSubPlate(plateItemInfo);
        }

        @Override
        public void onSearchClick(boolean searchEdit) {
            if (listener == null) {
                return;
            }
            listener.onSearchClick(searchEdit);
        }

        @Override
        public void onFollowClick(PlateDetailsInfo plateDetailsInfo) {
            if (listener == null) {
                return;
            }
            listener.onFollowClick(plateDetailsInfo);
        }

        @Override
        public void onJoinClick(PlateDetailsInfo plateDetailsInfo) {
            if (listener == null) {
                return;
            }
            listener.onJoinClick(plateDetailsInfo);
        }

        /**
         * Unlike the surrounding event methods this returns a value, null without a host, so
         * callers must check it before use.
         */
        @Override
        public RefreshLayout getRefreshLayout() {
            if (listener == null) {
                return null;
            }
            return listener.getRefreshLayout();
        }

        /**
         * OnBlogItemListener calls are forwarded with their arguments unchanged, like the
         * plate-specific ones.
         */
        @Override
        public void onBlogItemClick(BlogItemInfo blogItemInfo) {
            if (listener == null) {
                return;
            }
            listener.onBlogItemClick(blogItemInfo);
        }

        @Override
        public void onAvatarClick(BlogItemInfo blogItemInfo) {
            if (listener == null) {
                return;
            }
            listener.onAvatarClick(blogItemInfo);
        }

        /**
         * imgList and position are passed on as given; the agent does no bounds or null check on
         * them.
         */
        @Override
        public void onPicsClick(List<String> imgList, int position) {
            if (listener == null) {
                return;
            }
            listener.onPicsClick(imgList, position);
        }

        @Override
        public void onShareClick(BlogItemInfo blogItemInfo) {
            if (listener == null) {
                return;
            }
            listener.onShareClick(blogItemInfo);
        }

        @Override
        public void onTopicClick(BlogItemInfo blogItemInfo) {
            if (listener == null) {
                return;
            }
            listener.onTopicClick(blogItemInfo);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            if (listener == null) {
                return;
            }
            listener.onLoadMore(refreshLayout);
        }
    }

}
