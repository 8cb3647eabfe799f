/*
 * RecyclerView adapter for the video detail screen, where videos are paged one after another.
 * pagerItems is the source list: setFirstItem resets it to the item built from the opened blog,
 * and addNextPageItems appends items from later slide pages, each of them calling updateData.
 * onDataUpdata rebuilds the adapter's row list from pagerItems with a single view type, and each
 * row is bound to a VideoHolder together with both listeners.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.base.base_recycler_adapter.ItemTypeData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.VideoPagerItem;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.bean.forum.blog_location.BlogDetailLocation;
import com.dorbebex.club.module.forum.adapter.holder.VideoHolder;
import com.dorbebex.club.module.forum.fragment.details.listeners.ActionOfVideoListener;
import com.dorbebex.club.module.forum.fragment.details.listeners.OnBlogDetailBaseWholeListener;
import com.dorbebex.club.utils.CollectionUtils;
import com.dorbebex.club.video_player.PlayerTaskController;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情，上下滚动视频页面
 */

public class VideoAdapter extends BaseRecyclerAdapter<VideoPagerItem> {
    
    // 视频详情
    private static final int ViewTypeVideo = 0;
    private OnBlogDetailBaseWholeListener mListener;
    private ActionOfVideoListener mVideoListener;
    /**
     * This final list is handed out as is by getPagerItems, so callers see and share the same
     * list.
     */
    private final List<VideoPagerItem> pagerItems = new ArrayList<>();
    
    public void setListener(
            OnBlogDetailBaseWholeListener listener,
            ActionOfVideoListener videoListener
    ) {
        mListener = listener;
        mVideoListener = videoListener;
    }
    
    public List<VideoPagerItem> getPagerItems() {
        return pagerItems;
    }
    
    /**
     * The list is cleared first, so a null blog or a failed create leaves it empty, and in those
     * cases updateData is not called.
     */
    public void setFirstItem(BlogDetailInfo firstBlog, BlogDetailLocation location) {
        pagerItems.clear();
        if (firstBlog == null) {
            return;
        }
        VideoPagerItem base = VideoPagerItem.create(firstBlog);
        if (base == null) {
            return;
        }
        base.setLocation(location);
        
        pagerItems.add(base);
        updateData();
    }
    
    public void addNextPageItems(final List<VideoSlideListData.Videoslide> videoslide) {
        // An empty page changes nothing and skips updateData.
        if (!CollectionUtils.isEmpty(videoslide)) {
            int size = CollectionUtils.getSize(videoslide);
            for (int i = 0; i < size; i++) {
                VideoSlideListData.Videoslide data = videoslide.get(i);
                VideoPagerItem item = VideoPagerItem.create(data);
                pagerItems.add(item);
                // 添加缓存大小，方便后面的缓存
                PlayerTaskController.getCache().addCache(data.getVideo().getVideourl(), data.getVideo().getFilesize());
            }
            updateData();
        }
    }
    
    @Override
    protected void onDataUpdata() {
        // Clearing first keeps repeated updates from duplicating rows.
        mDatas.clear();
        for (int i = 0; i < pagerItems.size(); i++) {
            mDatas.add(new ItemTypeData(ViewTypeVideo).setData(pagerItems.get(i)));
        }
    }
    
    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Every row is a video, so the view type argument is not needed.
        return new VideoHolder(parent);
    }
    
    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates VideoHolder, and the position is
        // passed on with the page item.
        if (viewHolder != null) {
            ((VideoHolder) viewHolder).bindPageItem(
                    (VideoPagerItem) getItemData(i).getData(), i,
                    mListener, mVideoListener
            );
        }
    }
}
