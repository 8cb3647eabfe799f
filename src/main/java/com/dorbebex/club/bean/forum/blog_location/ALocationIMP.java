/*
 * Holds the paging state for one thread's floors: which page range is loaded, which page is
 * requested next, where a jump should land, and the totals learned from the last response.
 * Concrete subclasses decide how the next or previous page is found for one sort order. Instances
 * are treated as snapshots. Navigation builds a new subclass instance from an old one through the
 * copy constructor, and the result of each load is written back with update(). The sort order and
 * page size are fixed for each instance.
 */
package com.dorbebex.club.bean.forum.blog_location;

import com.dorbebex.club.bean.forum.BlogDetailInfo;

/**
 * The self-typed parameter lets subclasses return their own type from the fluent setters and
 * factory methods.
 */
public abstract class ALocationIMP<A extends ALocationIMP> implements ILocation<A> {
    public boolean toPerpage;
    public boolean retryLastPage;
    public final int Orderby;

    /**
     * Always LENGHT (20) floors per page, set in both constructors.
     */
    public final int PrePageCount;
    //是否只看楼主
    public boolean justHost;

    public int jumpPage;
    public int currentBeginPage;
    public int currentEndPage;
    public int requestPage;
    public int desPosition;

    //用户已加载的最后一楼的位置
    public int lastFloorPosition;

    /*总楼层*/
    public int totalFloor;
    public int totalPage;

    public abstract A setCurrentPages(int beginPage, int endPage);

    public abstract A setDesPosition(int desPosition);

    public abstract int getRequestStartPosition();

    public abstract A createLocationJumpPage(int page, int position);

    public abstract A createLocationPreOrNextPage(boolean prePage);

    public abstract boolean isCurrentOnly();

    public abstract int getNextPage();

    public abstract int getPrePage();

    public abstract boolean hasPrePage();

    public abstract boolean hasNextPage();

    public abstract void update(BlogDetailInfo data);

    public abstract ALocationIMP copyLocation();

    public ALocationIMP(int orderby) {
        PrePageCount = BlogDetailLocation.LENGHT;
        Orderby = orderby;
        justHost = false;
        jumpPage = 0;
        currentBeginPage = 1;
        currentEndPage = 1;
        requestPage = 1;
        desPosition = 0;
        lastFloorPosition = 0;
        totalFloor = 0;
        totalPage = 1;
    }

    /**
     * The copy constructor copies every paging field except toPerpage and retryLastPage, so those
     * start false in each copy. The order is taken from the argument rather than from
     * locationInfo.
     */
    public ALocationIMP(int orderby, ALocationIMP locationInfo) {
        PrePageCount = BlogDetailLocation.LENGHT;
        Orderby = orderby;
        justHost = locationInfo.justHost;
        jumpPage = locationInfo.jumpPage;
        currentBeginPage = locationInfo.currentBeginPage;
        currentEndPage = locationInfo.currentEndPage;
        requestPage = locationInfo.requestPage;
        desPosition = locationInfo.desPosition;
        lastFloorPosition = locationInfo.lastFloorPosition;
        totalFloor = locationInfo.totalFloor;
        totalPage = locationInfo.totalPage;
    }

    /**
     * True while only a single page is loaded, as in a fresh instance where both ends are 1.
     */
    public boolean firstRequest() {
        return this.currentBeginPage == currentEndPage;
    }

    public int getOrderby() {
        return Orderby;
    }

    /**
     * Only ORDERBY_REVERT (2) counts as reverse order. Any other value, including ORDERBY_NORMAL
     * (1), reads as normal.
     */
    public boolean isRevert() {
        return Orderby == ORDERBY_REVERT;
    }

    public boolean isJustHost() {
        return justHost;
    }

    public int getJumpPage() {
        return jumpPage;
    }

    public int getCurrentBeginPage() {
        return currentBeginPage;
    }

    public int getCurrentEndPage() {
        return currentEndPage;
    }

    public int getRequestPage() {
        return requestPage;
    }

    public int getDesPosition() {
        return desPosition;
    }

    public int getLastFloorPosition() {
        return lastFloorPosition;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isToPerpage() {
        return toPerpage;
    }
}
