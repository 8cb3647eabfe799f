/*
 * Wraps the root LinearLayout of fans_loading_progress_layout, built either from an existing view
 * through bind or by inflating through inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbebex.club.R;

/**
 * Binding of the loading progress layout that pages include while their data loads; its root is
 * the whole layout.
 */
public final class LayoutProgressBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LayoutProgressBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutProgressBinding bind(View rootView) {
        if (rootView == null) {
            // A null root fails at once with a NullPointerException naming rootView rather than
            // later.
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new LayoutProgressBinding((LinearLayout) rootView);
    }

    public static LayoutProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards keeps root as the inflated view itself;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fans_loading_progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
