/*
 * shouldHandle answers whether the host takes over a loaded detail for the given fragment.
 * handleDetail receives that detail with its page params, page and position, and getScrollOffset
 * reports a scroll offset as a long.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * The activity that hosts a details fragment: it decides whether a loaded post needs another kind
 * of fragment and, if so, takes the loaded data over.
 */
public interface BlogHostCallback {
    void setFetchNew(boolean fetchNew);

    boolean shouldHandle(BlogDetailInfo detail, BaseBlogDetailsFragment fragment);

    void handleDetail(BlogDetailInfo detail, PageParams params, int page, int position);

    long getScrollOffset();
}
