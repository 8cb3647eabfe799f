/*
 * Given the context and the layout, returns the footer it should use, typed as BooleanCheck.
 */
package unnamed;

import android.content.Context;

/**
 * Makes the footer of every refresh layout that has none of its own.
 */
public interface RefreshFooterCreator {
    BooleanCheck createRefreshFooter(Context context, RefreshLayout layout);
}
