/*
 * Forwards AppBarLayout drag checks to a replaceable callback and refuses dragging while none is
 * set; setDelegate returns this so calls can be chained.
 */
package unnamed;

import com.google.android.material.appbar.AppBarLayout;

public class DragCallbackDelegate extends AppBarLayout.Behavior.DragCallback {
    public AppBarLayout.Behavior.DragCallback delegate;

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        if (delegate == null) {
            return false;
        }
        return delegate.canDrag(appBarLayout);
    }

    public DragCallbackDelegate setDelegate(AppBarLayout.Behavior.DragCallback delegate) {
        this.delegate = delegate;
        return this;
    }
}
