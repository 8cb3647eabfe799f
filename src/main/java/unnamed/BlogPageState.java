/*
 * Tracks paging for a forum post's floor list and derives the state for each next request. A
 * caller builds a state with createInitial, createFrom or derive, sends a request, then passes the
 * response to update, which sets totalCount, pageCount, firstUnreadPosition and loadedCount. next
 * or derive then copies the state and advances lastPage and requestPage. In page mode, progress is
 * judged by lastPage against pageCount; otherwise it is judged by firstUnreadPosition against
 * totalCount.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import java.util.List;

/**
 * 论坛帖子详情的分页状态。
 */
public class BlogPageState extends PageState<BlogPageState> {

    /**
     * 从列表末尾向前查找第一个未标记为sd_added的楼层位置。
     *
     * @param data 博客详情数据
     * @return 找到的楼层位置；没有数据时为1，全部已标记时为最后一个楼层的位置
     */
    public final int findFirstUnreadPosition(BlogDetailInfo data) {
        if (data == null) {
            return 1;
        }

        List<BlogFloorInfo> postlist = data.getPostlist();
        if (CollectionHelper.isEmpty(postlist)) {
            return 1;
        }

        // 从最后一个楼层开始向前查找
        for (int i = CollectionHelper.size(postlist); i > 0; i--) {
            // Walking i from size down to 1 returns the last unmarked floor in list order: for
            // flags true, false, true at positions 1, 2, 3 the result is 2.
            BlogFloorInfo floor = postlist.get(i - 1);
            if (!floor.isSd_added()) {
                return floor.getPosition();
            }
        }

        // 如果都已标记，返回最后一个楼层
        return postlist.get(postlist.size() - 1).getPosition();
    }

    /**
     * Starts at 1, is replaced by update, and is copied by the copy constructor and derive;
     * getPosition returns it, and non-page-mode hasNextPage compares it with totalCount.
     */
    public int firstUnreadPosition;

    /**
     * 创建无参构造函数的实例。
     */
    public BlogPageState() {
        super(2);
        this.firstUnreadPosition = 1;
    }

    /**
     * 从现有状态构造实例。
     * @param from 现有状态实例
     */
    public BlogPageState(BlogPageState from) {
        super(2, from);
        this.firstUnreadPosition = from.firstUnreadPosition; // 继承首个未读楼层位置
    }

    @Override
    public int getPreviousPage() {
        // hasPreviousPage is overridden here to return false, so this class returns 1.
        if (hasPreviousPage()) {
            return firstPage - 1;
        }
        return 1;
    }

    @Override
    public int getNextPage() {
        if (hasNextPage()) {
            return lastPage + 1;
        }
        // With no next page, the last page is requested again: lastPage 3 and pageCount 3 give 3.
        return Math.max(lastPage, pageCount);
    }

    @Override
    public int getPosition() {
        return firstUnreadPosition;
    }

    @Override
    public boolean hasNextPage() {
        if (isPageMode()) {
            // 按页判断：最后加载的页小于总页数
            return lastPage < pageCount;
        }

        // 按楼层判断：首个未读楼层位置小于总数
        return firstUnreadPosition < totalCount;
    }

    @Override
    public boolean isSinglePage() {
        return getStartPage() == getEndPage();
    }

    @Override
    public boolean hasPreviousPage() {
        // 博客页面没有上一页概念
        return false;
    }

    /**
     * 创建初始状态。
     * @return 初始页码状态实例
     */
    public static BlogPageState createInitial() {
        BlogPageState state = new BlogPageState();
        state.pageMode = true;
        return state;
    }

    /**
     * 创建重新开始的状态，保留按页模式。
     * @param from 现有状态实例，可为null
     * @return 新的状态实例
     */
    public static BlogPageState createFrom(BlogPageState from) {
        // Only a page-mode source keeps page mode; a null or non-page-mode source gets whatever
        // mode the default constructor leaves.
        if (from != null && from.isPageMode()) {
            return createInitial();
        }
        return new BlogPageState();
    }

    /**
     * 根据现有状态派生下一次请求的状态。
     * @param from 现有状态实例，可为null
     * @param refresh 是否重新开始
     * @return 新的状态实例
     */
    public static BlogPageState derive(BlogPageState from, boolean refresh) {
        if (refresh) {
            return createFrom(from);
        }
        if (from != null) {
            if (from.hasNextPage()) {
                BlogPageState next = new BlogPageState(from);
                // Both requestPage and lastPage move to the next page, and index restarts at 0 for
                // the new request.
                next.requestPage = next.lastPage = from.getNextPage();
                next.index = 0;
                next.firstUnreadPosition = from.firstUnreadPosition;
                return next;
            }
            // 没有下一页时标记为已到末尾
            BlogPageState next = new BlogPageState(from);
            // Past the end, getNextPage returns max(lastPage, pageCount), so the same last page is
            // requested again with reachedEnd set.
            next.requestPage = next.lastPage = from.getNextPage();
            next.index = 0;
            next.reachedEnd = true;
            next.firstUnreadPosition = from.firstUnreadPosition;
            return next;
        }
        return createFrom(null);
    }

    /**
     * 计算已加载的楼层数。
     *
     * <p>按页模式下由页码和本页数量计算，否则取最后一个楼层的位置。
     */
    public final void updateCurrentPosition(BlogDetailInfo data) {
        if (data == null) {
            // A null response leaves loadedCount unchanged, unlike an empty list, which sets it to
            // 0.
            return;
        }

        List<BlogFloorInfo> postlist = data.getPostlist();
        if (postlist == null || postlist.size() <= 0) {
            loadedCount = 0;
            return;
        }

        if (this.pageMode) {
            // Floors before the current page plus this page's count: with pageSize 20, firstPage 3
            // and 5 floors, (3-1)*20+5 = 45.
            loadedCount = (firstPage - 1) * pageSize + postlist.size();
        } else {
            loadedCount = postlist.get(postlist.size() - 1).getPosition();
        }
    }

    /**
     * 根据响应数据更新总数、总页数和楼层位置。
     * @param blogDetailInfo 响应数据，可为null
     */
    @Override
    public void update(BlogDetailInfo blogDetailInfo) {
        // 没有数据时总数按1计算
        totalCount = blogDetailInfo != null ? blogDetailInfo.getTotal() : 1;
        // Ceiling division: a total of 45 with pageSize 20 gives (45+19)/20 = 3 pages, and a total
        // of 0 gives 0.
        pageCount = (totalCount + pageSize - 1) / pageSize; // 计算最大页码

        pendingPage = 0;

        this.firstUnreadPosition = findFirstUnreadPosition(blogDetailInfo);

        updateCurrentPosition(blogDetailInfo);
    }

    @Override
    public PageState reset() {
        return createFrom(this);
    }

    @Override
    public BlogPageState setPages(int firstPage, int lastPage) {
        // Page numbers are clamped to at least 1, so 0 or negative values become 1.
        this.firstPage = (firstPage > 0) ? firstPage : 1;
        this.lastPage = (lastPage > 0) ? lastPage : 1;
        return this;
    }

    @Override
    public BlogPageState setPositions(int first, int last) {
        // 不处理该范围，直接返回自身
        return this;
    }

    @Override
    public BlogPageState setPendingPage(int page) {
        this.pendingPage = page;
        return this;
    }

    @Override
    public BlogPageState next(boolean isRefresh) {
        return derive(this, isRefresh);
    }

}
