/*
 * Pages a thread's floors in normal (ascending) order. A loaded range runs from currentBeginPage
 * to currentEndPage and can grow in both directions. Each step copies the current state, moves one
 * end by a page, and sets requestPage to the page to fetch. update() then sets the totals and the
 * last loaded floor from the response.
 */
package com.dorbebex.club.bean.forum.blog_location;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import java.util.List;

public class LocationNormal extends ALocationIMP<LocationNormal> {

    public LocationNormal() {
        super(ALocationIMP.ORDERBY_NORMAL);
    }

    public LocationNormal(LocationNormal copy) {
        super(ALocationIMP.ORDERBY_NORMAL, copy);
    }

    @Override
    public LocationNormal setCurrentPages(int currentBeginPage, int currentEndPage) {
        // Values of zero or below are clamped to page 1, so the range never starts before the
        // first page.
        this.currentBeginPage = currentBeginPage <= 0 ? 1 : currentBeginPage;
        this.currentEndPage = currentEndPage <= 0 ? 1 : currentEndPage;
        return this;
    }

    @Override
    public LocationNormal setDesPosition(int desPosition) {
        this.desPosition = desPosition;
        return this;
    }

    @Override
    public int getRequestStartPosition() {
        // Converts the requested page to its first floor, e.g. page 3 gives (3 - 1) * 20 + 1 = 41.
        return (getRequestPage() - 1) * PrePageCount + 1;
    }

    @Override
    public LocationNormal createLocationJumpPage(int jumpPage, int desPosition) {
        return budgetLocationJumpPage(this, jumpPage, desPosition);
    }

    @Override
    public LocationNormal createLocationPreOrNextPage(boolean toPgae) {
        return budgetLocationPreOrNextPage(this, toPgae);
    }

    @Override
    public boolean isCurrentOnly() {
        final boolean itemOnly = getCurrentBeginPage() == getCurrentEndPage();
        return itemOnly;
    }

    @Override
    public int getNextPage() {
        if (hasNextPage()) {
            return currentEndPage + 1;
        } else {
            // At the end of the thread, this returns the last page instead of going past it. With
            // end 5 and total 5 the result is 5, so that page is fetched again.
            return Math.max(currentEndPage, totalPage);
        }
    }

    @Override
    public int getPrePage() {
        if (hasPrePage()) {
            return currentBeginPage - 1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean hasPrePage() {
        return (currentBeginPage > 1);

    }

    @Override
    public boolean hasNextPage() {
        return (currentEndPage < totalPage);
    }

    @Override
    public void update(BlogDetailInfo response) {
        // A null response counts as one floor.
        totalFloor = (response != null) ? response.getTotal() : 1;
        // This is a ceiling division, e.g. 45 floors give (45 + 19) / 20 = 3 pages. A total of 0
        // gives 0 pages, so hasNextPage() is false.
        totalPage = (totalFloor + PrePageCount - 1) / PrePageCount;
        desPosition = 0;

        updateLastFloorPosition(response);
    }

    private void updateLastFloorPosition(BlogDetailInfo resstatus) {
        if (resstatus == null) return;
        List<BlogFloorInfo> postlist = resstatus.getPostlist();
        if (postlist != null && postlist.size() > 0) {
            if (justHost) {
                // The floor position is counted from the page and the list size, e.g. request page
                // 2 with 7 floors gives 27. The other branch reads the position stored on the last
                // floor instead.
                lastFloorPosition = (getRequestPage() - 1) * PrePageCount + postlist.size();
            } else {
                lastFloorPosition = postlist.get(postlist.size() - 1).getPosition();
            }
        } else {
            // An empty or missing floor list resets the position to 0. A null response leaves it
            // unchanged.
            lastFloorPosition = 0;
        }
    }

    @Override
    public ALocationIMP copyLocation() {
        return budgetLocation(this);
    }

    /**
     * Builds a fresh first-page location that keeps only the host-only flag of the argument. A
     * null argument gives an all-floors location.
     */
    public static LocationNormal budgetLocation(LocationNormal LocationNormal) {
        if (LocationNormal != null && LocationNormal.isJustHost()) {
            return budgetLocationJustHostFloors();
        } else {
            return new LocationNormal();
        }
    }

    public static LocationNormal budgetLocationJumpPage(LocationNormal LocationNormal,
                                                        int jumpPage, int desPosition) {
        LocationNormal locationInfo = new LocationNormal();
        //copy part
        locationInfo.justHost = (LocationNormal != null) ? LocationNormal.justHost : false;

        //jump part
        locationInfo.jumpPage = jumpPage;
        // A jump page of zero or below loads page 1, but requestPage on the next line keeps the
        // unclamped value.
        locationInfo.currentBeginPage = (jumpPage > 0) ? jumpPage : 1;
        locationInfo.currentEndPage = (jumpPage > 0) ? jumpPage : 1;
        locationInfo.requestPage = jumpPage;
        locationInfo.desPosition = desPosition;
        return locationInfo;
    }

    /**
     * When stepping up with a previous page, the begin page moves back by one. toPerpage is set so
     * the result can be told apart from a downward step. Without a previous page, or with a null
     * argument, a reset location is returned.
     */
    public static LocationNormal budgetLocationPreOrNextPage(LocationNormal LocationNormal, boolean toPage) {
        if (toPage) {//top
            if (LocationNormal != null && LocationNormal.hasPrePage()) {
                LocationNormal locationInfo = new LocationNormal(LocationNormal);
                locationInfo.currentBeginPage = LocationNormal.getPrePage();
                locationInfo.requestPage = locationInfo.currentBeginPage;

                locationInfo.jumpPage = 0;
                locationInfo.toPerpage = true;
                return locationInfo;
            } else {
                return LocationNormal.budgetLocation(LocationNormal);
            }
        } else {//down
            if (LocationNormal != null) {
                if (LocationNormal.hasNextPage()) {
                    LocationNormal locationInfo = new LocationNormal(LocationNormal);

                    locationInfo.currentEndPage = LocationNormal.getNextPage();
                    locationInfo.requestPage = locationInfo.currentEndPage;
                    locationInfo.jumpPage = 0;
                    return locationInfo;
                } else {
                    // When no next page exists, the end stays on the last page (see getNextPage),
                    // and retryLastPage marks that this page is fetched again.
                    LocationNormal locationInfo = new LocationNormal(LocationNormal);

                    locationInfo.currentEndPage = LocationNormal.getNextPage();
                    locationInfo.requestPage = locationInfo.currentEndPage;
                    locationInfo.jumpPage = 0;
                    locationInfo.retryLastPage = true;
                    return locationInfo;
                }
            } else {
                return LocationNormal.budgetLocation(null);
            }
        }
    }

    public static LocationNormal budgetLocationJustHostFloors() {
        LocationNormal locationInfo = new LocationNormal();

        locationInfo.justHost = true;
        return locationInfo;
    }

}
