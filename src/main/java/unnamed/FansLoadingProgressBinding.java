/*
 * Wraps the loading-progress layout, whose root is a LinearLayout. No child lookups are needed,
 * because the only named view is the root itself.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbebex.club.R;

public final class FansLoadingProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerLayout;

    public FansLoadingProgressBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerLayout) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FansLoadingProgressBinding bind(@NonNull View rootView) {
        // Rejects a null root before the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // containerLayout is the root view itself, so both fields refer to the same LinearLayout.
        LinearLayout containerLayout = (LinearLayout) rootView;

        return new FansLoadingProgressBinding((LinearLayout) rootView, containerLayout
        );
    }

    @NonNull
    public static FansLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FansLoadingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds to the parent by hand only when asked. bind then
        // wraps the new root.
        View root = inflater.inflate(R.layout.fans_loading_progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
