/*
 * Each load starts from a static factory that copies the screen's PageParams through the private
 * copy constructor, then sets the requested page, the range and the kind of load. The copy keeps
 * the page, range, page size, order, filter and totals. It starts position, refresh, loadMore,
 * localOnly and loading at their defaults, so these per-load settings never carry over to the next
 * load. setPageRange and setRequest keep every page at 1 or more and the maximum at or above the
 * minimum.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.blog_location.ILocation;

/**
 * Paging state of a post's floor list: the page being requested, the range of pages already
 * loaded (min to max), the floor to scroll to, the order and the only-host filter. A load gets a
 * copy made by one of the static factories; when it succeeds the copy takes the totals of the
 * loaded detail and becomes the screen's state. The screens call the same members under several
 * names, which all read the same fields.
 */
public class PageParams {
    /**
     * Floors per page: getRequestPage multiplies by it and update divides by it.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * -1 means there is no floor to scroll to; hasPosition tests for anything above it.
     */
    public static final int NO_POSITION = -1;
    // The server's orders (viewthread's orderby): floor order, or the replies newest first.
    public static final int ORDER_DEFAULT = ILocation.ORDERBY_NORMAL;
    public static final int ORDER_BY_NEW = ILocation.ORDERBY_REVERT;

    /**
     * Starts at 1, and setRequest never lets it drop below 1.
     */
    private int page = 1;
    /**
     * minPage and maxPage bound the loaded range; next widens it by one page at either end.
     */
    private int minPage = 1;
    private int maxPage = 1;
    /**
     * No setter changes it, so copies carry PAGE_SIZE along.
     */
    private int pageSize = PAGE_SIZE;
    /**
     * Not copied, so a new state has no scroll target unless create(source, page, position) or a
     * setter gives one.
     */
    private int position = NO_POSITION;
    private int orderBy = ORDER_DEFAULT;
    /**
     * When set, update counts pages from info.getTotal() instead of from the reply count.
     */
    private boolean onlyHost;
    /**
     * refresh, loadMore, localOnly and loading describe a single load and are left out of the
     * copy.
     */
    private boolean refresh;
    private boolean loadMore;
    private boolean localOnly;
    private boolean loading;
    /**
     * 0 until update or setTotalPages runs, which makes isLast true for a fresh state with maxPage
     * 1.
     */
    private int totalPages;
    /**
     * Floors in the post list of the detail most recently passed to update.
     */
    private int itemCount;

    public PageParams() {
    }

    /**
     * A null source leaves every field at its default, which gives a first-page state.
     */
    private PageParams(PageParams source) {
        if (source != null) {
            page = source.page;
            minPage = source.minPage;
            maxPage = source.maxPage;
            pageSize = source.pageSize;
            orderBy = source.orderBy;
            onlyHost = source.onlyHost;
            totalPages = source.totalPages;
            itemCount = source.itemCount;
        }
    }

    // ---------------------------------------------------------------- factories

    /** A copy of the state, or a fresh first-page state for null. */
    public static PageParams from(PageParams source) {
        return new PageParams(source);
    }

    public static PageParams of(PageParams source) {
        return from(source);
    }

    public static PageParams create(PageParams source) {
        return from(source);
    }

    /** A fresh load of page 1 (a refresh), keeping order and filter. */
    public static PageParams createDefault(PageParams source) {
        PageParams params = new PageParams(source);
        // Set after the copy, since the copy never carries refresh.
        params.refresh = true;
        // Narrows the range to page 1 alone: a state with pages 3 to 5 loaded becomes range 1 to
        // 1, requesting page 1.
        return params.setPageRange(1, 1).setRequest(1);
    }

    public static PageParams reset(PageParams source) {
        return createDefault(source);
    }

    /** Page 1 loaded anew, not as a refresh: the post's own data (an activity's sign-up state) comes with it. */
    public static PageParams firstPage(PageParams source) {
        PageParams params = createDefault(source);
        // The same range and request as createDefault; only the refresh flag is cleared.
        params.refresh = false;
        return params;
    }

    /** The page before the loaded range (true, as pulling down asks) or after it (false, as loading more asks). */
    public static PageParams createWithFlag(PageParams source, boolean prePage) {
        return next(source, prePage);
    }

    /** Reloads the loaded pages from the first one, keeping order and filter. */
    public static PageParams copyFor(PageParams source, boolean refresh) {
        PageParams params = new PageParams(source);
        params.refresh = refresh;
        // Requests the first loaded page and keeps the range: with pages 2 to 4 loaded, page 2 is
        // requested and the range stays 2 to 4.
        return params.setRequest(params.minPage);
    }

    /**
     * A fresh load of page 1 in the given order, all floors or the host's only: its floors stand
     * alone in the answered order (BlogDetailInfo.update keeps a local-only load's own list).
     */
    public static PageParams create(int orderBy, boolean onlyHost) {
        // Starts from defaults, not from a copy: page 1, range 1 to 1 and no totals.
        PageParams params = new PageParams();
        params.orderBy = orderBy;
        params.onlyHost = onlyHost;
        // localOnly also stops shouldPreloadNext from asking for later pages while this state is
        // in use.
        params.localOnly = true;
        return params;
    }

    /** Jumps to one page, scrolling to the given floor there. */
    public static PageParams create(PageParams source, int page, int position) {
        PageParams params = new PageParams(source);
        params.position = position;
        // Both ends of the range become the target page, so a jump to page 7 leaves range 7 to 7
        // and later loads grow it from there; a page below 1 becomes 1.
        return params.setPageRange(page, page).setRequest(page);
    }

    public static PageParams toPage(PageParams source, int page, int position) {
        return create(source, page, position);
    }

    public static PageParams of(PageParams source, int page, int position) {
        return create(source, page, position);
    }

    public static PageParams forPage(PageParams source, int page, int position) {
        return create(source, page, position);
    }

    public static PageParams createForPage(PageParams source, int page, int position) {
        return create(source, page, position);
    }

    public static PageParams createForPage(PageParams source, Integer page, int position) {
        // A null page jumps to page 1.
        return create(source, page == null ? 1 : page, position);
    }

    public static PageParams ofPage(PageParams source, int page, int position) {
        return create(source, page, position);
    }

    public static PageParams ofPage(PageParams source, Integer page, int position) {
        return createForPage(source, page, position);
    }

    /**
     * Loads the page before the loaded range (prePage, as the screens' pull down asks) or after it
     * (as their load more asks). Before page 1 there is nothing, so that gives a refresh of page 1.
     */
    public static PageParams next(PageParams source, boolean prePage) {
        PageParams params = new PageParams(source);
        // Marked as load more, except where the page-1 case below turns it into a refresh.
        params.loadMore = true;
        if (!prePage) {
            // After the range: with pages 2 to 4 loaded, page 5 is requested and the range becomes
            // 2 to 5. This does not compare with totalPages; isLast and shouldPreloadNext report
            // that.
            int page = params.maxPage + 1;
            return params.setPageRange(params.minPage, page).setRequest(page);
        }
        // Nothing lies before page 1, so a pull down at the top reloads page 1 as a refresh and
        // keeps the loaded range up to maxPage.
        if (params.minPage <= 1) {
            params.loadMore = false;
            params.refresh = true;
            return params.setPageRange(1, params.maxPage).setRequest(1);
        }
        // Before the range: with pages 3 to 5 loaded, page 2 is requested and the range becomes 2
        // to 5.
        int page = params.minPage - 1;
        return params.setPageRange(page, params.maxPage).setRequest(page);
    }

    public static PageParams ofDirection(PageParams source, boolean next) {
        return next(source, next);
    }

    public static PageParams forLoad(PageParams source, boolean next) {
        return next(source, next);
    }

    // ---------------------------------------------------------------- changes

    private PageParams setRequest(int page) {
        // Page 0 or a negative page is raised to 1.
        this.page = Math.max(1, page);
        return this;
    }

    public PageParams setPageRange(int minPage, int maxPage) {
        // A maximum lower than the minimum is raised to it: (3, 1) gives 3 to 3, and (0, 4) gives
        // 1 to 4.
        this.minPage = Math.max(1, minPage);
        this.maxPage = Math.max(this.minPage, maxPage);
        return this;
    }

    public PageParams setRange(int minPage, int maxPage) {
        return setPageRange(minPage, maxPage);
    }

    public PageParams setTotalPages(int totalPages) {
        // Stored as given, unlike update, which never sets less than 1.
        this.totalPages = totalPages;
        return this;
    }

    public PageParams setPosition(int position) {
        this.position = position;
        return this;
    }

    public PageParams setTargetFloor(int position) {
        return setPosition(position);
    }

    public PageParams setFloorPosition(int position) {
        return setPosition(position);
    }

    public PageParams setTargetPosition(int position) {
        return setPosition(position);
    }

    public PageParams setCursor(int position) {
        return setPosition(position);
    }

    public PageParams setLoading(boolean loading) {
        // Only this setter changes it; shouldPreloadNext reads it, so preloading waits while a
        // load is in flight.
        this.loading = loading;
        return this;
    }

    public PageParams setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
        return this;
    }

    /** Takes the page count and the loaded floor count from a loaded detail. */
    public PageParams update(BlogDetailInfo info) {
        // A null detail leaves both totals unchanged.
        if (info != null) {
            // Host-only counts the host's floors from getTotal; otherwise the total is the replies
            // plus one for the opening floor.
            int floors = onlyHost ? info.getTotal() : info.getReplies() + 1;
            // Ceiling division: 41 floors at 20 per page give (41 + 19) / 20 = 3 pages, and 0
            // floors still give 1 page.
            totalPages = Math.max(1, (floors + pageSize - 1) / pageSize);
            // The count of the post list, returned by getItemCount and its other names.
            itemCount = ListUtils.size(info.getPostlist());
        }
        return this;
    }

    public PageParams updateFrom(BlogDetailInfo info) {
        return update(info);
    }

    public PageParams setBlogInfo(BlogDetailInfo info) {
        return update(info);
    }

    public PageParams setBlogDetail(BlogDetailInfo info) {
        return update(info);
    }

    public PageParams setDetail(BlogDetailInfo info) {
        return update(info);
    }

    // ---------------------------------------------------------------- the requested page

    public int getPageIndex() {
        return page;
    }

    public int getPage() {
        return page;
    }

    /** The position of the requested page's first floor, which the server's start reads: page 3 of 20 gives 41. */
    public int getRequestPage() {
        return (page - 1) * pageSize + 1;
    }

    public int getCurrentPage() {
        return page;
    }

    public int getCurrent() {
        return page;
    }

    public int getPageType() {
        return page;
    }

    public int getLoadMode() {
        return page;
    }

    public int getOrder() {
        return page;
    }

    public int getTab() {
        return page;
    }

    public int getPostId() {
        return page;
    }

    // ---------------------------------------------------------------- the loaded range

    public int getTopPageIndex() {
        return minPage;
    }

    public int getMinPage() {
        return minPage;
    }

    public int getStartPage() {
        return minPage;
    }

    public int getFirstPage() {
        return minPage;
    }

    public int getBottomPageIndex() {
        return maxPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public int getEndPage() {
        return maxPage;
    }

    public int getLastPage() {
        return maxPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalPage() {
        return totalPages;
    }

    public int getTotal() {
        return totalPages;
    }

    public boolean isLast() {
        // With 3 pages in total and pages 1 to 3 loaded, nothing more follows.
        return maxPage >= totalPages;
    }

    public int getRemainingPages() {
        // Never below 0: 5 pages in total with range 1 to 2 leaves 3.
        return Math.max(0, totalPages - maxPage);
    }

    /** The page after the loaded range exists and nothing is being loaded. */
    public boolean shouldPreloadNext() {
        // With 3 pages in total, maxPage 2, no load in flight and not local-only, this gives true;
        // a local-only state never preloads.
        return !loading && !localOnly && maxPage < totalPages;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getLoadedCount() {
        return itemCount;
    }

    public int getLoadCount() {
        return itemCount;
    }

    public int getFloorCount() {
        return itemCount;
    }

    // ---------------------------------------------------------------- the floor to scroll to

    public boolean hasPosition() {
        // Any position of 0 or more is a target; NO_POSITION and other negatives are not.
        return position > NO_POSITION;
    }

    public boolean hasTargetFloor() {
        return hasPosition();
    }

    public boolean hasScrollTarget() {
        return hasPosition();
    }

    public boolean hasTargetPosition() {
        return hasPosition();
    }

    public boolean isLocateFloor() {
        return hasPosition();
    }

    public int getPosition() {
        return position;
    }

    public int getTargetFloor() {
        return position;
    }

    public int getScrollTarget() {
        return position;
    }

    public int getTargetPosition() {
        return position;
    }

    public int getLocateFloor() {
        return position;
    }

    // ---------------------------------------------------------------- order and filter

    public int getOrderBy() {
        return orderBy;
    }

    public int getFilterType() {
        return orderBy;
    }

    public int getFilter() {
        return orderBy;
    }

    public int getExtra() {
        return orderBy;
    }

    public boolean isOrderByNew() {
        // Only ORDER_BY_NEW counts as reversed; any other order value gives false.
        return orderBy == ORDER_BY_NEW;
    }

    public boolean isReverse() {
        return isOrderByNew();
    }

    public boolean isReplyPrior() {
        return isOrderByNew();
    }

    public boolean isOnlyHost() {
        return onlyHost;
    }

    public boolean isHostOnly() {
        return onlyHost;
    }

    public boolean isAuthorOnly() {
        return onlyHost;
    }

    public boolean isOnlyAuthor() {
        return onlyHost;
    }

    public boolean isLookForAuthor() {
        return onlyHost;
    }

    public boolean isPreLoad() {
        return onlyHost;
    }

    // ---------------------------------------------------------------- kind of load

    public boolean isRefresh() {
        // Set by createDefault, and by next when it turns into a refresh at page 1; firstPage
        // clears it, and copyFor sets it as asked.
        return refresh;
    }

    public boolean isFirstLoad() {
        return refresh;
    }

    public boolean isInitial() {
        return refresh;
    }

    public boolean isLoadMore() {
        // Set by next, except when it turns into a refresh at page 1.
        return loadMore;
    }

    public boolean isLoadingMore() {
        return loadMore;
    }

    public boolean isNextLoad() {
        return loadMore;
    }

    public boolean isLocalOnly() {
        // Set only by create(orderBy, onlyHost) or setLocalOnly.
        return localOnly;
    }

    public boolean isLoadingPage() {
        return loading;
    }

    /** Only the host's floors are shown: the post's menu offers 查看全部 in place of 只看楼主. */
    public boolean isPageMode() {
        return onlyHost;
    }
}
