/*
 * Callback contract for a tracked image load: a cancellation query, plus completion and failure
 * reports carrying current and total counts, a progress value and a GlideException.
 */
package unnamed;

import com.bumptech.glide.load.engine.GlideException;

public interface GlideLoadListener {
    boolean isCancelled();

    void onLoadComplete(String url, long current, long total, int progress, boolean finished, GlideException exception);

    void onLoadFailed(String url, long current, long total, int progress, boolean finished, GlideException exception);
}
