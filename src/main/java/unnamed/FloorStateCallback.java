/*
 * Declares six abstract callbacks and many defaults. The defaults let an implementer override only
 * what its page uses: setters do nothing, getters return fixed values and lookups return null. A
 * list built against an implementer that overrides nothing therefore shows hot floors folded, the
 * host info shown, corner style and host highlighting on, and white mode off.
 */
package unnamed;

import android.view.View;

import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.HandPhotoActiveDetailInfo;
import com.dorbebex.club.module.forum.popup.BasePopupWindow;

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

    /** The last row of the host floor, as the list's adapter built it. */
    default void setHostEndPosition(int position) {
    }

    /** Whether the list ends with "more replies", its page size and the rows after its header. */
    default void updateLoadMore(boolean show, int pageSize, int count) {
    }

    /** Whether a floor hides part of its content from this reader. */
    default void setHasClientHide(boolean hasClientHide) {
    }

    /** The hot replies past the first three stay folded until the reader opens them. */
    default boolean isHotFloorFolded() {
        // Returns true unless overridden, and setHotFloorFolded does not change this by default.
        return true;
    }

    default void setHotFloorFolded(boolean folded) {
    }

    /** A gathered-up floor is unfolded by a tap on it. */
    default boolean isUnfolded() {
        return false;
    }

    default void setUnfolded(boolean unfolded) {
    }

    /** The host's long message of an activity post is folded until "more" is tapped. */
    default boolean isFolded() {
        return true;
    }

    default void setExpandedState(boolean expanded) {
    }

    default boolean isShowHostInfo() {
        // The defaults from here to isWhiteMode return fixed values that the matching setters
        // never change; an implementer who needs them to vary must override both the getter and
        // the setter.
        return true;
    }

    default boolean isReplyAbnormal() {
        return false;
    }

    default boolean isFullWidth() {
        return false;
    }

    default boolean isCornerStyle() {
        return true;
    }

    default boolean shouldHighlightHost() {
        return true;
    }

    default boolean isWhiteMode() {
        return false;
    }

    /** The reply order popup, while it is shown. */
    default BasePopupWindow<PopupMenuItem> getOrderPopup() {
        // Null unless overridden, so callers must check before using the popup.
        return null;
    }

    default void showPagePopup(View anchor) {
    }

    default void openLink(String url) {
    }

    /** The host floor's head row was bound. */
    default void onHostBind() {
    }

    /** The snapshot activity a snapshot post belongs to, when the page has one. */
    default HandPhotoActiveDetailInfo getActiveInfo() {
        // Null unless overridden, which is also the result on a page without an activity.
        return null;
    }

    default void onEvent(Object event) {
    }

}
