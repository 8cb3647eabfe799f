/*
 * Combines the blog-item, plate-click and search callbacks into one listener, and supplies a
 * null-safe agent that forwards all of them to a replaceable target.
 */
package com.dorbebex.club.module.forum.listeners;

import com.dorbebex.club.bean.forum.BlogItemInfo;

import java.util.List;

/**
 * 类描述：问答版块
 */
public interface OnForumPlateHotListener extends OnBlogItemListener, OnPlateItemListener, OnSearchListener {


    /**
     * Extends the plate agent, so onClickPlate is inherited while this class forwards the
     * blog-item and search calls. Each method is a no-op while its target is null.
     */
    class ForumPlateHotListenerAgent extends OnPlateItemListener.PlateItemListenerAgent implements OnForumPlateHotListener {
        /**
         * Kept alongside the base agent's private target, which is typed OnPlateItemListener and
         * cannot serve the other calls. The constructor and setListener point both fields at the
         * same object.
         */
        private OnForumPlateHotListener listener;

        public ForumPlateHotListenerAgent(OnForumPlateHotListener listener) {
            super(listener);
            this.listener = listener;
        }

        /**
         * This overloads the base setListener rather than overriding it. A call whose argument is
         * typed only as OnPlateItemListener reaches the base version and changes just the
         * onClickPlate target.
         */
        public void setListener(OnForumPlateHotListener listener) {
            super.setListener(listener);
            this.listener = listener;
        }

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
        public void onSearch(String searchKey) {
            if (listener == null) {
                return;
            }
            listener.onSearch(searchKey);
        }
    }
}
