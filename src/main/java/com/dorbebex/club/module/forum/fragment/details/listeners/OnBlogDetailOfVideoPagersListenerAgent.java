/*
 * Per-page variant of the video agent. It remembers one pager position and answers the
 * position-less base queries by asking the video delegate about that page, falling back to the
 * base agent when no delegate is set.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.VideoPagerItemData;

public class OnBlogDetailOfVideoPagersListenerAgent extends OnBlogDetailOfVideoListenerAgent {
    /**
     * Page index used for the delegate lookups; it stays 0 until setPosition is called.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public BlogDetailInfo getBlogDetailsInfo() {
        ActionOfVideoListener videoListener = getVideoListener();
        if (videoListener != null)
            return videoListener.getBlogDetailsInfo(position);
        else
            return super.getBlogDetailsInfo();
    }

    @Override
    public boolean isShowAllHost() {
        // The page's own show-all flag wins. The base answer is used when there is no delegate or
        // when the page item at position is null.
        ActionOfVideoListener videoListener = getVideoListener();
        if (videoListener != null) {
            VideoPagerItemData pageItem = videoListener.getPageItem(position);
            if (pageItem != null) {
                return pageItem.isShowAll();
            }
        }
        return super.isShowAllHost();
    }
}
