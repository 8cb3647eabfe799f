/*
 * Forwards each global-layout callback to a swappable delegate, so one registered listener can
 * stay attached while its target is replaced or dropped.
 */
package unnamed;

import android.view.ViewTreeObserver;

public class DelegatingGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public ViewTreeObserver.OnGlobalLayoutListener delegate;

    @Override
    public void onGlobalLayout() {
        // Reads the field once so the null check and the call use the same value, even if
        // clearDelegate runs in between.
        final ViewTreeObserver.OnGlobalLayoutListener delegate = this.delegate;
        if (delegate == null) {
            return;
        }
        delegate.onGlobalLayout();
    }

    public void clearDelegate() {
        this.delegate = null;
    }

    public DelegatingGlobalLayoutListener setDelegate(ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener) {
        this.delegate = globalLayoutListener;
        return this;
    }
}
