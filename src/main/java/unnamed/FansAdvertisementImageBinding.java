/*
 * Binds the advertisement image layout, whose root view is itself the only ImageView, exposing it
 * as both rootView and secondaryImage. inflate and inflateInto load the layout, optionally attach
 * it to a parent, then hand the view to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;

/**
 * ViewBinding for the {@code fans_advertisement_image_layout.xml} layout file.
 *
 * @see FansAdvertisementImageBinding#inflate(LayoutInflater)
 */
public final class FansAdvertisementImageBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;
    @NonNull
    public final ImageView secondaryImage;

    public FansAdvertisementImageBinding(@NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootView = imageView;
        this.secondaryImage = imageView2;
    }

    @NonNull
    public static FansAdvertisementImageBinding bind(@NonNull View view) {
        // A null view fails here with NullPointerException, and a root that is not an ImageView
        // fails the cast below with ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ImageView imageView = (ImageView) view;
        return new FansAdvertisementImageBinding(imageView, imageView);
    }

    @NonNull
    public static FansAdvertisementImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static FansAdvertisementImageBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attachToParent) {
        // Inflation always passes false for attach, so the group only supplies layout params; when
        // attachToParent is true the view is added afterwards, which needs a non-null group or
        // addView throws.
        View view = inflater.inflate(R.layout.fans_advertisement_image_layout, group, false);

        if (attachToParent) {
            group.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return this.rootView;
    }
}
