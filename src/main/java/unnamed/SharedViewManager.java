/*
 * Adds and removes shared views and defines the integer mode constants MODE_ADD and MODE_REMOVE.
 */
package unnamed;

import android.view.View;

public interface SharedViewManager {
    int MODE_ADD = 1;
    int MODE_REMOVE = 2;
    void addSharedView(View view, int mode);

    void removeSharedView(View view);
}
