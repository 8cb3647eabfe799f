/*
 * Pages may call these hooks in any order, or not at all, since every body is empty. The private
 * constructor blocks instances.
 */
package unnamed;

/**
 * The default bodies of the page callbacks (visibility, tab and reload reports) that pages hand
 * on to when they add nothing of their own: none of them does anything beyond the base class.
 */
public final class FragmentStatsHelper {

    private FragmentStatsHelper() {
    }

    public static void initVisibility(Object page) {
    }

    public static void dispatchDefaultVisibility(Object page) {
    }

    public static void onTabShow(Object page) {
    }

    public static void onTabReselect(Object page) {
    }

    public static void registerEventBus(Object page) {
    }

    public static void reportReload(Object page) {
    }
}
