package com.dorbebex.club.bean.forum;

import androidx.annotation.NonNull;

import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.module.forum.adapter.holder.VideoHolder;
import com.dorbebex.club.video_player.VideoTask;

/**
 * A video page entry that adds its own player, a blog location and the holder that currently shows
 * it. The holder calls, justUpdate and the praise animation, run only while a holder is attached.
 * release clears the location and holder after the parent's release.
 */
public class VideoPagerItem extends VideoPagerItemData {
    private VideoHolder videoHolder;
    /**
     * Starts from a reset location rather than null, so getLocation is non-null until release or
     * setLocation(null).
     */
    private BlogDetailLocation location = BlogDetailLocation.createLocationResetData(null);
    /**
     * Created once per item and final; release does not replace or clear it.
     */
    private final VideoTask mPlayer = new VideoTask();
    
    public VideoPagerItem(@NonNull VideoSlideListData.Videoslide videoslide, BlogDetailInfo detailInfo) {
        super(videoslide, detailInfo);
    }
    
    @Override
    public void release() {
        super.release();
        // After this, getLocation returns null and the holder forwarding methods do nothing.
        location = null;
        videoHolder = null;
    }
    
    public void justUpdateVideoHolder(){
        if(videoHolder != null) {
            videoHolder.justUpdate();
        }
    }
    
    public VideoTask getPlayer() {
        return mPlayer;
    }
    
    public BlogDetailLocation getLocation() {
        return location;
    }
    
    public void setLocation(BlogDetailLocation location) {
        this.location = location;
    }
    
    public void showPraiseAnimal(){
        if(videoHolder != null) {
            videoHolder.showPraiseAnimal();
        }
    }
    
    public VideoHolder getVideoHolder() {
        return videoHolder;
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        // Returns the hostFloorInfo field inherited from VideoPagerItemData.
        return hostFloorInfo;
    }

    public void setVideoHolder(VideoHolder videoHolder) {
        this.videoHolder = videoHolder;
    }
    
    public static VideoPagerItem create(final VideoSlideListData.Videoslide videoslide){
        // Builds an item with no detail info.
        return new VideoPagerItem(videoslide,null);
    }
    
    public static VideoPagerItem create(final BlogDetailInfo detailInfo){
        VideoSlideListData.Videoslide videoslide = VideoSlideListData.Videoslide.translate(detailInfo);
        // translate can yield null; this factory then returns null, so callers must check the
        // result.
        if(videoslide != null) {
            return new VideoPagerItem(videoslide, detailInfo);
        }
        return null;
    }
}
