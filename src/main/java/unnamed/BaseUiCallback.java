/*
 * Hooks a page in a pager may implement, all with empty defaults. The two flag getters always
 * answer false unless the page overrides both the getter and its setter, because the default
 * setters store nothing.
 */
package unnamed;

/**
 * 页面（ViewPager 中的一页）的界面回调
 */
public interface BaseUiCallback {

    /**
     * The pager moved away from this page; a page that plays or loads something stops it here.
     */
    default void onPagePaused() {
    }

    /** The page is asked to load again after a failure. */
    default void reloadOnRetry() {
    }

    /** Whether the page is the one on screen, as the page last set it. */
    default boolean isShowing() {
        return false;
    }

    default void setShowing(boolean showing) {
    }

    default void reloadPage() {
    }

    /** The tab row shows or hides this page's refreshing state. */
    default void onTabRefreshState(boolean visible, int groupId, boolean useAnimation) {
    }

    /** The tab of this page was tapped again: back to the top, then load the newest. */
    default void scrollToTopAndRefresh() {
    }

    /** Whether the page is loading a page of its list now. */
    default boolean isLoadingFlag() {
        return false;
    }

    default void setLoadingFlag(boolean loading) {
    }
}
