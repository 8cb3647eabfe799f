/*
 * Holds the data behind one pager page: the post tid and its associated data are fixed at
 * construction, while the detail info, its host floor and the bound fragment are set later. The
 * host floor is always derived from the detail info, and subclasses supply the listener and
 * per-page flags.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.base;

import androidx.fragment.app.Fragment;

import com.dorbebex.club.base.pager_adapter.BaseFragmentPagerAdapter;
import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import unnamed.BlogFloorData;
import unnamed.NonNull;

public abstract class BlogPagerItemData<T, F extends Fragment> implements INoProguard, BaseFragmentPagerAdapter.FragmentHolder<F> {

    /**
     * Set and read through the FragmentHolder methods below.
     */
    private F fragment;//绑定的fragment
    private BlogDetailInfo blogDetailInfo;
    private BlogFloorInfo hostFloorInfo;

    /**
     * 帖子tid
     */
    public final long tid;
    /**
     * 关联数据
     */
    public final T blogTidData;

    public BlogPagerItemData(long tid, @NonNull T blogTidData) {
        this.tid = tid;
        this.blogTidData = blogTidData;
    }

    /**
     * 设置博客帖子详细信息
     *
     * @param blogDetailInfo 博客帖子详细信息
     */
    public void setBlogDetailInfo(BlogDetailInfo blogDetailInfo) {
        this.blogDetailInfo = blogDetailInfo;
        // Deriving the host floor here keeps it in step with the detail info; a null detail clears
        // both.
        hostFloorInfo = blogDetailInfo != null ? blogDetailInfo.getHostFloorInfo() : null;
    }

    /**
     * @return 获取博客帖子详细信息
     */
    public BlogDetailInfo getBlogDetailInfo() {
        return blogDetailInfo;
    }

    @Override
    public F getFragment() {
        return fragment;
    }

    @Override
    public void setFragment(F fragment) {
        this.fragment = fragment;
    }

    /**
     * @return 获取主楼层信息
     */
    public BlogFloorInfo getHostFloorInfo() {
        return hostFloorInfo;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clears only the detail info; the host floor and fragment are kept, so getHostFloorInfo
        // still returns the earlier floor after release.
        blogDetailInfo = null;
    }

    public long getTid() {
        return tid;
    }

    public abstract BlogFloorData getListener();

    public abstract boolean isToCommentTag();

    public abstract void setToCommentTag(boolean toCommentTag);

    public abstract boolean isReported();

    public abstract void setReported(boolean reported);

    public abstract boolean isFirstItem();

    public abstract boolean isFirstActionDone();

    public abstract void setFirstActionDone(boolean firstActionDone);

    public abstract void setDeleted(boolean deleted);
}
