/*
 * One shared forwarder whose target can be swapped or cleared at any time.
 */
package unnamed;

import android.view.View;

/**
 * A long-click listener that hands each press to the listener set on it; a screen hands this to
 * its views once and drops its own listener with setListener(null) when it goes away.
 */
public class LongClickHolder implements View.OnLongClickListener {

    public View.OnLongClickListener listener;

    public LongClickHolder setListener(View.OnLongClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean onLongClick(View view) {
        // Read once into a local, so a setListener(null) can't clear it between the check and the
        // call.
        View.OnLongClickListener l = listener;
        // With no listener the click counts as not handled, so the view goes on with its default
        // handling.
        return l != null && l.onLongClick(view);
    }
}
