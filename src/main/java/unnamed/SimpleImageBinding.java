/*
 * Binds the simple_image layout, a RelativeLayout root that holds two ImageViews, image and
 * iv_border. inflate creates the view tree and passes it to bind. bind looks up both children and
 * builds the binding, throwing if either child is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.leaf.log.R;

public final class SimpleImageBinding implements ViewBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageBorder;

    @NonNull
    public final RelativeLayout rootView;

    public SimpleImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image, @NonNull ImageView imageBorder) {
        this.rootView = rootView;
        this.image = image;
        this.imageBorder = imageBorder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleImageBinding bind(@NonNull View rootView) {
        // Id of the view that could not be found, reported in the exception below
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the missing view. For
        // example, if image is found but iv_border is not, the exception names iv_border.
        getResources: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                break getResources;
            }
            id = com.dorbebex.club.R.id.iv_border;
            ImageView imageBorder = ViewBindings.findChildViewById(rootView, com.dorbebex.club.R.id.iv_border);
            if (imageBorder != null) {
                // The root must be a RelativeLayout, or this cast throws ClassCastException.
                return new SimpleImageBinding((RelativeLayout) rootView, image, imageBorder);
            }
        }

        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static SimpleImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand when attachToParent is true. In
        // that case parent must be non-null.
        View root = inflater.inflate(com.dorbebex.club.R.layout.simple_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
