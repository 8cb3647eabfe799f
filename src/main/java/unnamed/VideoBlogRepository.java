/*
 * Extends VideoShowView with reload, refresh and release calls, the current video slide, and
 * position-indexed access to video items and blog details.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.VideoPagerItemData;
import com.dorbebex.club.bean.forum.VideoSlideListData;

public interface VideoBlogRepository extends VideoShowView {

    void reload();

    void refresh();

    VideoSlideListData.Videoslide getVideoSlide();

    <T extends VideoPagerItemData>T getVideoItem(int position);

    void release();

    BlogDetailInfo getBlogDetail(int position);
}
