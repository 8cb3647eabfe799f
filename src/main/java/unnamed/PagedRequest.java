/*
 * Holds the paging state of a list request: a fixed page size of 20, offset, page counters, result
 * counts, a mode and refresh and loading flags. Subclasses supply copying, size and limit values,
 * end checks and the fluent `with*` methods that return the concrete type `A`. The copy
 * constructor carries over the counters from another request, but it takes its type from its
 * argument and leaves the refresh and loading flags false.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogDetailInfo;

public abstract class PagedRequest<A extends PagedRequest> implements ConfigConstants<A> {

    public final int type;
    public final int pageSize;
    public boolean refreshing;
    public boolean descending;
    public int offset;
    public int currentPage;
    public int totalPages;
    public int pageIndex;
    public int fetchCount;
    public int resultCount;
    public int extra;
    public int mode;
    public boolean loading;

    /**
     * Pages are 1-based: current, total and page index all start at 1, the offset at 0 and the
     * mode at 1.
     */
    public PagedRequest(int type) {
        this.type = type;
        this.pageSize = 20;
        this.descending = false;
        this.offset = 0;
        this.currentPage = 1;
        this.totalPages = 1;
        this.pageIndex = 1;
        this.fetchCount = 0;
        this.resultCount = 0;
        this.extra = 0;
        this.mode = 1;
    }

    /**
     * `pageSize` is reset to 20 rather than copied, and `refreshing` and `loading` keep their
     * default of false.
     */
    public PagedRequest(int type, PagedRequest other) {
        this.type = type;
        this.pageSize = 20;
        this.descending = other.descending;
        this.offset = other.offset;
        this.currentPage = other.currentPage;
        this.totalPages = other.totalPages;
        this.pageIndex = other.pageIndex;
        this.fetchCount = other.fetchCount;
        this.resultCount = other.resultCount;
        this.extra = other.extra;
        this.mode = other.mode;
    }

    public abstract PagedRequest copy();

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public abstract int getSize();

    public abstract int getLimit();


    public int getOffset() {
        return offset;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public abstract int getPageCount();

    public int getResultCount() {
        return resultCount;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    /**
     * True only on exact equality. A fresh request (1 of 1) counts as the last page, while page 4
     * of 3 would return false.
     */
    public boolean isLastPage() {
        return currentPage == totalPages;
    }


    public abstract boolean isEnded();

    public abstract boolean hasNext();

    public abstract boolean isEmpty();


    public boolean isDescending() {
        return descending;
    }

    /**
     * True only for type 2.
     */
    public boolean isPrimaryType() {
        return type == 2;
    }


    public boolean isRefreshing() {
        return refreshing;
    }

    public abstract A withLoading(boolean refresh);

    public abstract A withWindow(int mode, int page);

    public abstract A withRange(int type, int size);

    public abstract A withPage(int pageIndex);

    public abstract void bindDetail(BlogDetailInfo info);
}
