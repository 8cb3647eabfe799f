/*
 * Fixed answers for any tab item passed in, null included.
 */
package unnamed;

import com.dorbebex.club.view.smarttablayout.TabItemProvider;

/**
 * The default answers of a {@link TabItemProvider.TabItem} that shows its title only: no image,
 * so no image size or address.
 */
public class TabItemDefaults {
    public static boolean isImageOrTitle(TabItemProvider.TabItem item) {
        return false;
    }

    public static int getImageTitleWidth(TabItemProvider.TabItem item) {
        return 0;
    }

    public static int getImageTitleHeight(TabItemProvider.TabItem item) {
        return 0;
    }

    /**
     * Returns null rather than an empty address.
     */
    public static String getTabImageUrl(TabItemProvider.TabItem item) {
        return null;
    }
}
