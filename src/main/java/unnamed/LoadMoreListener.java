/*
 * Every method has a default, so an implementer overrides only what its pager handles. Setters
 * default to doing nothing, so a getter keeps its default answer until both are overridden.
 */
package unnamed;

/**
 * Shared by the pages of a post pager (snapshots, videos, themes): asks for the next posts when
 * the last page is reached, and tells what all pages show alike, such as full screen. Each
 * pager answers what it handles; the rest keeps these defaults.
 */
public interface LoadMoreListener {
    /** Asks for the next posts of the pager. */
    default void loadMore() {
        // Callers go through loadMore, so overriding onLoadMore is enough to receive requests.
        onLoadMore();
    }

    default void onLoadMore() {
    }

    default void onRefresh() {
    }

    default boolean canLoadMore() {
        // Loading is allowed unless an implementer says otherwise.
        return true;
    }

    default void onPageChanged() {
    }

    default void onPageSelected() {
    }

    default boolean isFullScreen() {
        return false;
    }

    default void setFullScreen(boolean fullScreen) {
    }

    /** Full screen hides the bars of every page. */
    default boolean isImmersive() {
        // Follows isFullScreen, which stays false by default.
        return isFullScreen();
    }

    default boolean isSelected() {
        return false;
    }

    default void setSelected(boolean selected) {
    }

    default boolean isHasSelectedPage() {
        return false;
    }

    default boolean isUserScrolled() {
        return false;
    }

    default void setUserScrolled(boolean userScrolled) {
    }

    default boolean isScrolled() {
        return false;
    }

    default boolean getFlag() {
        return false;
    }

    default void setFlag(boolean flag) {
    }
}
