/*
 * Holds typed references to the views of the ad image dialog layout: a LinearLayout root, a large
 * ImageView and a close ImageView. Both inflate overloads end in bind, and bind can also be called
 * on a root that is already inflated. bind looks each child up by id and builds the holder only
 * when both are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbebex.club.R;

public final class AdImageDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView adBigImage;

    @NonNull
    public final ImageView closeButton;

    public AdImageDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView adBigImage,
            @NonNull ImageView closeButton) {
        this.rootView = rootView;
        this.adBigImage = adBigImage;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdImageDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here, so the view is added only through the explicit addView
        // below; when attachToParent is set, parent must be non-null.
        View root = inflater.inflate(R.layout.ad_image_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdImageDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the id that was not found, so the
        // exception names the first missing view. The root is cast to LinearLayout, which fails
        // for any other root type.
        missingId: {
            id = R.id.ad_big_image;
            ImageView adBigImage = ViewBindings.findChildViewById(rootView, id);
            if (adBigImage == null) {
                break missingId;
            }

            id = R.id.ad_img_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            return new AdImageDialogBinding((LinearLayout) rootView, adBigImage, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
