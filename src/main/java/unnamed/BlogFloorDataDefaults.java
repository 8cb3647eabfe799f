/*
 * Static defaults that a post screen can call. Tapping a recommended post opens that post's
 * details by its tid. Every other hook does nothing, and isDefaultEnabled always returns true.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;

/**
 * What a post screen does by default with the recommended posts under a post and with its header
 * and bottom actions.
 */
public class BlogFloorDataDefaults {

    public static void onBlogItemTap(BlogFloorData data, BlogItemInfo info) {
        // Without a fragment there is no activity to start from, so the tap is ignored.
        if (data == null || info == null || data.getFragment() == null) {
            return;
        }
        NavigationUtils.openBlogDetailsById(data.getFragment().getActivity(), info.getTid());
    }

    public static void onBlogItemLong(BlogFloorData data, BlogItemInfo info) {
    }

    public static void onBlogItemExposed(BlogFloorData data, BlogItemInfo info, Object item, int position, int type) {
    }

    public static void onBottomActionClick(BlogFloorData data) {
    }

    public static void onHeaderActionClick(BlogFloorData data) {
    }

    public static boolean isDefaultEnabled(BlogFloorData data) {
        return true;
    }
}
