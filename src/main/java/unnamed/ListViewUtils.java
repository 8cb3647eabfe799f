/*
 * Thin static wrappers that forward to ListView.canScrollList and ListView.scrollListBy with the
 * arguments unchanged.
 */
package unnamed;

import android.widget.ListView;

public final class ListViewUtils {
    public static boolean canScrollListCompat(@NonNull ListView listView, int direction) {
        return listView.canScrollList(direction);
    }

    public static void scrollListByCompat(@NonNull ListView listView, int y) {
        listView.scrollListBy(y);
    }
}
