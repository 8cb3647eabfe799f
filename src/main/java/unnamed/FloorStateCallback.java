package unnamed;

import com.dorbebex.club.bean.forum.BlogFloorInfo;

/**
 * What the list of a post tells the post screen about its state.
 */
public interface FloorStateCallback {
    void setLastPosition(int lastPosition);

    void onLoadComplete();

    void onListScrolled(boolean flag, int dx, int dy);

    void onFloorShown(BlogFloorInfo floor);

    void refreshAdapter(boolean partial);

    boolean canOpenFloorPopup();
}
