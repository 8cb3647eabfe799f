/*
 * A null fragment gives an empty name; otherwise the class's simple name is used, so renaming the
 * class changes the name counted.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Name under which a screen is counted in the page statistics.
 */
public class PageNameUtils {
    public static String getPageName(Fragment fragment) {
        return fragment == null ? "" : fragment.getClass().getSimpleName();
    }
}
