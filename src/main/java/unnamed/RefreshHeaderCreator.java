/*
 * Given the context and the layout, returns a non-null header of the app's own RefreshHeader type.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

/**
 * Makes the header of every refresh layout that has none of its own.
 */
public interface RefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
