/*
 * Forwards each view call to an optional delegate ViewContract. While no delegate is set, setters
 * do nothing, isReady reports false and getCount reports 0. detachAll lets the base class detach
 * and then drops the delegate.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Wraps a {@link ViewContract} whose methods can be invoked even if no delegate was
 * set on this delegating view.
 */
public class DelegatingView<S> extends BlogViewDelegate implements ViewContract<S> {
    public ViewContract<S> delegate;


    /**
     * Sets the delegate {@link ViewContract}
     */
    public void setDelegate(ViewContract<S> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void detachAll() {
        super.detachAll();
        // Clearing the delegate after super.detachAll makes later calls fall back to the
        // no-delegate behaviour instead of reaching the old view.
        setDelegate(null);
    }

    @Override
    public void setData(Object data) {
        if (delegate == null) {
            return;
        }
        delegate.setData(data);
    }

    @Override
    public boolean isReady() {
        if (delegate == null) {
            return false;
        }
        return delegate.isReady();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (delegate == null) {
            return;
        }
        delegate.setRefreshing(refreshing);
    }

    @Override
    public void setEnabled(boolean enable) {
        if (delegate == null) {
            return;
        }
        delegate.setEnabled(enable);
    }

    @Override
    public int getCount() {
        // With no delegate the count is 0, matching an empty view.
        return delegate == null ? 0 : delegate.getCount();
    }

    @Override
    public void setImage(Bitmap bitmap) {
        if (delegate == null) {
            return;
        }
        delegate.setImage(bitmap);
    }

}
