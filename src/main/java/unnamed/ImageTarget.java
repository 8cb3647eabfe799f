/*
 * Glide target that shows a loaded bitmap in its ImageView and a placeholder or error drawable
 * otherwise. The ready path and the placeholder path each set padding, scale type and background
 * on every call. That lets one view switch between the two looks without styling left over from
 * the other.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.HwFansApplication;

public class ImageTarget extends ImageViewTarget<ImageView, Bitmap> {

    public ImageTarget(@NonNull ImageView view) {
        super(view);
    }

    public ImageTarget(@NonNull ImageView view, int thumbnailHeight, int thumbnailWidth) {
        super(view, thumbnailHeight, thumbnailWidth);
    }

    public final HwFansApplication getApp() {
        return HwFansApplication.getInstance();
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        ImageView view = getView();
        // Padding goes back to zero because showPlaceholder may have padded the view earlier;
        // without this the cropped bitmap would stay inset.
        view.setPadding(0, 0, 0, 0);
        view.setImageBitmap(resource);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundColor(ColorConstants.IMAGE_BACKGROUND);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A null errorDrawable still goes through showPlaceholder, so the padding, centering and
        // background are applied even with no image.
        showPlaceholder(errorDrawable);
    }

    @Override
    public void onResourceLoading(@Nullable Drawable placeholder) {
        showPlaceholder(placeholder);
    }

    public void showPlaceholder(Drawable placeholder) {
        ImageView view = getView();
        // Each side is padded by getWidth(), and the background color is taken from getHeight(),
        // both from ImageViewTarget. CENTER_INSIDE shrinks a drawable larger than the padded area
        // but never enlarges one.
        view.setPadding(getWidth(), getWidth(), getWidth(), getWidth());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setImageDrawable(placeholder);
        view.setBackgroundColor(getHeight());
    }

}
