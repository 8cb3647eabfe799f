/*
 * Callbacks from a post details fragment up to its screen: a loaded page with its params, position
 * and page number, a check for a special fragment type, full-screen toggling, the thread id, and a
 * floor count change from oldsize to currentsize.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * What the post screen answers to its details fragment: a page of the post was loaded, whether the
 * post needs a fragment of its own kind, full screen, the post's id and a change of its floors.
 */
public interface BlogDetailsCallback {
    void onDataLoaded(BlogDetailInfo details, PageParams params, int position, int page);

    boolean isSpecialBlog(BlogDetailInfo info, BaseBlogDetailsFragment targetfragment);

    void setFullScreen(boolean fullScreen);

    long getBlogTid();

    void onSizeChanged(BlogDetailInfo blogInfo, int currentsize, int oldsize);
}
