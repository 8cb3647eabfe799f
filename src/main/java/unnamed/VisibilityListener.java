/*
 * All methods default to no-ops or false and are chained, so a page overrides only the last name
 * of each chain, or an earlier one to cut it. For example, onVisibilityChanged leads through
 * onVisibleChanged to onUiStateChanged.
 */
package unnamed;

/**
 * A pager page that is told when it becomes the visible page (BasePageSelectorAdapter calls it).
 * onVisibleChanged and onUiStateChanged are the same call under the names some pages use, as
 * setTabVisible is setUserVisible's and onTabShow dispatchDefaultVisibility's.
 */
public interface VisibilityListener {

    default void setUserVisible(boolean visible) {
        setTabVisible(visible);
    }

    default void setTabVisible(boolean visible) {
    }

    /**
     * Stays false unless overridden; the default setTabVisible records nothing.
     */
    default boolean isTabVisible() {
        return false;
    }

    default void onVisibilityChanged(boolean visible, int position, boolean first) {
        onVisibleChanged(visible, position, first);
    }

    default void onVisibleChanged(boolean visible, int position, boolean first) {
        onUiStateChanged(visible, position, first);
    }

    default void onUiStateChanged(boolean visible, int position, boolean first) {
    }

    /** True when the page waits for its first resume after the pager settled. */
    default boolean isPendingResume() {
        return false;
    }

    /**
     * Does nothing by default, matching the default isPendingResume of false.
     */
    default void resumePending() {
    }

    /** Reports the page as shown in its default state, for the page statistics. */
    default void dispatchDefaultVisibility() {
        onTabShow();
    }

    default void onTabShow() {
    }
}
