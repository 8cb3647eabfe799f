/*
 * Gives callers one paging object for a thread's floors, whatever the sort order. It wraps an
 * ALocationIMP and forwards queries and setters to it. The static factories pick LocationNormal or
 * LocationRevert from the order and the host-only flag. They produce fresh wrappers for a reset, a
 * jump or a step to the previous or next page. A null location or implementation falls back to a
 * new normal-order LocationNormal.
 */
package com.dorbebex.club.bean.forum.blog_location;

import com.dorbebex.club.bean.forum.BlogDetailInfo;

public class BlogDetailLocation implements ILocation<BlogDetailLocation> {
    /**
     * Each wrapper owns exactly one implementation and never swaps it. Navigation returns a new
     * wrapper instead of changing this one.
     */
    public final ALocationIMP locationImp;

    public BlogDetailLocation(ALocationIMP ALocationIMP) {
        this.locationImp = ALocationIMP == null ? new LocationNormal() : ALocationIMP;
    }

    public BlogDetailLocation() {
        this((ALocationIMP) null);
    }

    /**
     * Both subclasses implement copyLocation() as a fresh instance that keeps only the host-only
     * flag. This "copy" therefore resets the page range, request page and totals to their starting
     * values.
     */
    public BlogDetailLocation(BlogDetailLocation copyLocation) {
        this.locationImp = copyLocation == null ? new LocationNormal()
                : copyLocation.locationImp.copyLocation();
    }

    public boolean firstRequest() {
        return locationImp.firstRequest();
    }

    public int getCurrentBeginPage() {
        return locationImp.getCurrentBeginPage();
    }

    public int getCurrentEndPage() {
        return locationImp.getCurrentEndPage();
    }

    public int getDesPosition() {
        return locationImp.getDesPosition();
    }

    public int getJumpPage() {
        return locationImp.getJumpPage();
    }

    public int getLastFloorPosition() {
        return locationImp.getLastFloorPosition();
    }

    public int getNextPage() {
        return locationImp.getNextPage();
    }

    public int getOrderby() {
        return locationImp.getOrderby();
    }

    /**
     * Always 20, the fixed floors-per-page size.
     */
    public int getPerPageCount() {
        return locationImp.PrePageCount;
    }

    public int getPrePage() {
        return locationImp.getPrePage();
    }

    public int getRequestPage() {
        return locationImp.getRequestPage();
    }

    public int getRequestStartPosition() {
        return locationImp.getRequestStartPosition();
    }

    public int getTotalPage() {
        return locationImp.getTotalPage();
    }

    public boolean hasNextPage() {
        return locationImp.hasNextPage();
    }

    public boolean hasPrePage() {
        return locationImp.hasPrePage();
    }

    public boolean isCurrentOnly() {
        return locationImp.isCurrentOnly();
    }

    public boolean isJustHost() {
        return locationImp.isJustHost();
    }

    public boolean isRetryLastPage() {
        return locationImp.retryLastPage;
    }

    public boolean isRevert() {
        return locationImp.isRevert();
    }

    public boolean isToPerpage() {
        return locationImp.isToPerpage();
    }


    /**
     * Unlike the factories, these setters change the wrapped implementation in place and return
     * the same wrapper.
     */
    public BlogDetailLocation setCurrentPages(int currentBeginPage, int currentEndPage) {
        locationImp.setCurrentPages(currentBeginPage, currentEndPage);
        return this;
    }

    public BlogDetailLocation setDesPosition(int desPosition) {
        locationImp.setDesPosition(desPosition);
        return this;
    }

    /**
     * Call this after each response so the totals, the last floor position and (in reverse order)
     * the next start position follow the data just loaded.
     */
    public void update(BlogDetailInfo response) {
        locationImp.update(response);
    }

    /**
     * Keeps only the order and the host-only flag of the given location. A null argument gives a
     * normal-order, all-floors location.
     */
    public static BlogDetailLocation createLocationResetData(BlogDetailLocation locationInfo) {
        if (locationInfo == null) {
            return new BlogDetailLocation();
        } else {
            return createLocationResetData(locationInfo.getOrderby(), locationInfo.isJustHost());
        }
    }

    /**
     * Any order other than ORDERBY_NORMAL is treated as reverse order.
     */
    public static BlogDetailLocation createLocationResetData(int orderby, boolean justHost) {
        ALocationIMP ALocationIMP = null;
        if (orderby == ILocation.ORDERBY_NORMAL) {
            if (justHost) {
                ALocationIMP = LocationNormal.budgetLocationJustHostFloors();
            } else {
                ALocationIMP = LocationNormal.budgetLocation(null);
            }
        } else {
            if (justHost) {
                ALocationIMP = LocationRevert.budgetLocationJustHostFloors();
            } else {
                ALocationIMP = LocationRevert.budgetLocation(null);
            }
        }
        return new BlogDetailLocation(ALocationIMP);
    }

    /**
     * With no existing location, the jump is built from a fresh normal-order location. In reverse
     * order, the implementation returns itself, so the new wrapper shares it with the old one.
     */
    public static BlogDetailLocation createLocationJumpPage(BlogDetailLocation locationInfo, int jumpPage, int desPosition) {
        ALocationIMP ALocationIMP = null;
        if (locationInfo == null) {
            ALocationIMP = createLocationResetData(null).locationImp.createLocationJumpPage(jumpPage, desPosition);
        } else {
            ALocationIMP = locationInfo.locationImp.createLocationJumpPage(jumpPage, desPosition);
        }
        return new BlogDetailLocation(ALocationIMP);
    }

    /**
     * locationInfo must not be null, since its implementation is read directly. toPgae true asks
     * for the previous page and false for the next.
     */
    public static BlogDetailLocation createLocationPerpageOrNextpage(BlogDetailLocation locationInfo, boolean toPgae) {
        final ALocationIMP ALocationIMP = locationInfo.locationImp.createLocationPreOrNextPage(toPgae);
        return new BlogDetailLocation(ALocationIMP);
    }

}
