/*
 * Stands in for an AppBarLayout behavior's drag callback, so a screen can plug in or remove its
 * own drag rule without replacing the behavior's callback. canDrag delegates to that rule, and
 * dragging is allowed whenever no rule is set.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The app bar's drag callback that asks a screen's callback until the screen releases it with
 * setCallback(null); with no callback the bar may be dragged.
 */
public class DragCallbackAgent extends AppBarLayout.Behavior.DragCallback {
    private AppBarLayout.Behavior.DragCallback callback;

    public DragCallbackAgent setCallback(AppBarLayout.Behavior.DragCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return callback == null || callback.canDrag(appBarLayout);
    }
}
