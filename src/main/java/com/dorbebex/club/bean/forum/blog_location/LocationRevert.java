/*
 * Pages a thread's floors in reverse order. Here the next request is keyed by a floor position,
 * not a page number. update() stores that position in mRequestLastFloorPosition, and
 * getRequestStartPosition() hands it out for the following load. Loading only moves downward:
 * there is never a previous page, and an upward step resets the location. Jumps are not supported
 * and leave the location unchanged.
 */
package com.dorbebex.club.bean.forum.blog_location;

import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;

import java.util.List;

import unnamed.CollectionUtils;

public class LocationRevert extends ALocationIMP<LocationRevert> {
    public LocationRevert(LocationRevert copy) {
        super(ORDERBY_REVERT, copy);
        // The field initializer below runs before this line, so the copied position replaces the
        // default of 1.
        this.mRequestLastFloorPosition = copy.mRequestLastFloorPosition;
    }

    public LocationRevert() {
        super(ORDERBY_REVERT);
    }

    /**
     * The floor position from which the next request starts. It is 1 until a response is read.
     */
    public int mRequestLastFloorPosition = 1;

    @Override
    public LocationRevert setCurrentPages(int currentBeginPage, int currentEndPage) {
        this.currentBeginPage = currentBeginPage <= 0 ? 1 : currentBeginPage;
        this.currentEndPage = currentEndPage <= 0 ? 1 : currentEndPage;
        return this;
    }

    @Override
    public LocationRevert setDesPosition(int desPosition) {
        this.desPosition = desPosition;
        return this;
    }

    @Override
    public int getRequestStartPosition() {
        return mRequestLastFloorPosition;
    }

    @Override
    public LocationRevert createLocationJumpPage(int jumpPage, int desPosition) {
        // Jumping is not supported in this order: the same instance comes back and both arguments
        // are unused.
        return this;
    }

    @Override
    public LocationRevert createLocationPreOrNextPage(boolean toPgae) {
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
        // With no previous page, getPrePage() always returns 1 and an upward step always resets.
        return false;
    }

    @Override
    public boolean hasNextPage() {
        // In host-only mode, paging is counted in pages. Otherwise more floors exist while the
        // stored start position is below the total, e.g. position 40 with 100 floors gives true.
        if (isJustHost()) {
            return currentEndPage < totalPage;
        } else {
            return mRequestLastFloorPosition < totalFloor;
        }
    }

    @Override
    public void update(BlogDetailInfo response) {
        totalFloor = (response != null) ? response.getTotal() : 1;
        totalPage = (totalFloor + PrePageCount - 1) / PrePageCount;
        desPosition = 0;
        // This runs before updateLastFloorPosition. Both read the same response but set separate
        // fields.
        mRequestLastFloorPosition = readRequestStartPosition(response);
        updateLastFloorPosition(response);
    }

    /**
     * Scans the floor list from its end for the last floor whose isSd_added() is false and returns
     * its position. If every floor is flagged, the position of the last floor is used. A null
     * response or an empty list gives 1.
     */
    private int readRequestStartPosition(BlogDetailInfo resstatus) {
        if (resstatus == null) return 1;
        List<BlogFloorInfo> postlist = resstatus.getPostlist();
        if (CollectionUtils.isEmpty(postlist)) return 1;
        int count = CollectionUtils.size(postlist);
        for (int i=count;i>0;i--) {
            BlogFloorInfo blogFloorInfo = postlist.get(i - 1);
            if (!blogFloorInfo.isSd_added()) {
                return blogFloorInfo.getPosition();
            }
        }
        return postlist.get(postlist.size() - 1).getPosition();

    }


    private void updateLastFloorPosition(BlogDetailInfo resstatus) {
        if (resstatus == null) return;
        List<BlogFloorInfo> postlist = resstatus.getPostlist();
        if (postlist != null && postlist.size() > 0) {
            if (justHost) {
                lastFloorPosition = (getRequestPage() - 1) * PrePageCount + postlist.size();
            } else {
                lastFloorPosition = postlist.get(postlist.size() - 1).getPosition();
            }
        } else {
            lastFloorPosition = 0;
        }
    }

    @Override
    public ALocationIMP copyLocation() {
        return budgetLocation(this);
    }

    /**
     * The parameter name is reused from the normal-order class, but the value is a LocationRevert.
     * Only its host-only flag is kept.
     */
    public static LocationRevert budgetLocation(LocationRevert LocationNormal) {
        if (LocationNormal != null && LocationNormal.isJustHost()) {
            return budgetLocationJustHostFloors();
        } else {
            return new LocationRevert();
        }
    }

    /**
     * An upward step (toPage true) always resets, since reverse order has no previous page. A
     * downward step mirrors the normal order: it either moves the end forward or repeats the last
     * page with retryLastPage set. The floor-based start position is carried along with it.
     */
    public static LocationRevert budgetLocationPreOrNextPage(LocationRevert RLocationReverty, boolean toPage) {
        if (toPage) {//top
            return budgetLocation(RLocationReverty);
        } else {//down
            if (RLocationReverty != null) {
                if (RLocationReverty.hasNextPage()) {
                    LocationRevert locationInfo = new LocationRevert(RLocationReverty);
                    locationInfo.currentEndPage = RLocationReverty.getNextPage();
                    locationInfo.requestPage = locationInfo.currentEndPage;
                    locationInfo.jumpPage = 0;
                    locationInfo.mRequestLastFloorPosition = RLocationReverty.mRequestLastFloorPosition;
                    return locationInfo;
                } else {
                    LocationRevert locationInfo = new LocationRevert(RLocationReverty);

                    locationInfo.currentEndPage = RLocationReverty.getNextPage();
                    locationInfo.requestPage = locationInfo.currentEndPage;
                    locationInfo.jumpPage = 0;
                    locationInfo.retryLastPage = true;
                    locationInfo.mRequestLastFloorPosition = RLocationReverty.mRequestLastFloorPosition;
                    return locationInfo;
                }
            } else {
                return budgetLocation(null);
            }
        }
    }

    public static LocationRevert budgetLocationJustHostFloors() {
        LocationRevert locationInfo = new LocationRevert();
        locationInfo.justHost = true;
        return locationInfo;
    }

}
