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
}
