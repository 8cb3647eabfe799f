// Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime, not served by Maven Central).
package androidx.viewbinding;

import android.view.View;

/**
 * A class that holds the views of one inflated layout.
 */
public interface ViewBinding {
    /**
     * The outermost view of the layout.
     */
    View getRoot();
}
