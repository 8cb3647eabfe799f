/*
 * A single-method callback, so a lambda can implement it.
 */
package unnamed;

import android.view.View;

/**
 * A tap on the search row at the top of the forum tab (the row passes no view).
 */
public interface SearchTitleListener {
    void onSearchClick(View view);
}
