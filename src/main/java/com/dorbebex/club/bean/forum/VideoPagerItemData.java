/*
 * Pairs a video slide with its loaded post details for one pager page. videoslide and tid are
 * fixed at construction, while the post details can be replaced or released. setBlogDetailInfo
 * derives hostFloorInfo from the post and pushes it into the slide. The first-action and
 * first-item flags live in the slide and are read and written through it.
 */
package com.dorbebex.club.bean.forum;

import unnamed.NonNull;

public class VideoPagerItemData {
    public final VideoSlideListData.Videoslide videoslide;
    public final long tid;
    public BlogFloorInfo hostFloorInfo;
    private boolean showAll;
    private BlogDetailInfo blogDetailInfo;

    /**
     * videoslide must not be null, because its tid is read here. The constructor routes through
     * setBlogDetailInfo so that hostFloorInfo is derived the same way as on later updates.
     */
    public VideoPagerItemData(@NonNull VideoSlideListData.Videoslide videoslide, BlogDetailInfo blogDetailInfo) {
        this.videoslide = videoslide;
        tid = videoslide.getTid();
        setBlogDetailInfo(blogDetailInfo);
    }

    /**
     * Equality is by thread id only: two items for the same tid are equal even when their slides
     * or details differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof VideoPagerItemData)) {
            return false;
        }
        VideoPagerItemData objData = (VideoPagerItemData) obj;
        if (objData.tid != tid) {
            return false;
        }
        return true;
    }

    public BlogDetailInfo getBlogDetailInfo() {
        return blogDetailInfo;
    }

    public void setBlogDetailInfo(BlogDetailInfo blogDetailInfo) {
        this.blogDetailInfo = blogDetailInfo;
        // A null post clears hostFloorInfo here. The slide is updated only for a non-null floor,
        // so it keeps its earlier host floor.
        hostFloorInfo = null != blogDetailInfo ? blogDetailInfo.getHostFloorInfo() : null;
        if (null != hostFloorInfo) {
            videoslide.setHostFloorInfo(hostFloorInfo);
        }
    }

    public BlogFloorInfo getHostFloorInfo() {
        return hostFloorInfo;
    }

    public VideoSlideListData.Videoslide getVideoslide() {
        return videoslide;
    }

    public boolean isFirstActionDone(){
        return videoslide.isFirstActionDone();
    }

    public void setFirstActionDone(boolean done){
        videoslide.setFirstActionDone(done);
    }

    public boolean isFirstItem(){
       return videoslide.isFirstItem();
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Drops only the post details. hostFloorInfo and the slide keep their references.
     */
    public void release(){
        blogDetailInfo = null;
    }
}
