/*
 * Holds typed references to the views of the publish activity layout. inflate builds the view tree
 * and passes it to bind, which looks up the fragment container by id and wraps the root and the
 * container in a new instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorbebex.club.R;

public final class ActivityPublishBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rootLayout;

    public ActivityPublishBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container, @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.container = container;
        this.rootLayout = rootLayout;
    }

    @NonNull

    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull

    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so attachment happens only through the
        // explicit addView below when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_publish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static ActivityPublishBinding bind(@NonNull View rootView) {

        int id = R.id.fl_fragment_container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        // A layout without the container id fails here with a NullPointerException naming the
        // missing resource, instead of leaving a null field.
        if (container == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }

        // The cast requires the layout root to be a RelativeLayout, and rootLayout and rootView
        // end up as the same object.
        RelativeLayout rootLayout = (RelativeLayout) rootView;

        return new ActivityPublishBinding((RelativeLayout) rootView, container, rootLayout);
    }

    @Override
    @NonNull

    public RelativeLayout getRoot() {
        return rootView;
    }
}
