/*
 * Glide view target that only records a width, a height and a placeholder size for its view. Its
 * load-failed, cleared and resource-ready callbacks all do nothing, so nothing is drawn through
 * this class. The constructors differ only in defaults. Without a width, the width is 0. Without a
 * height, both the height and the placeholder size take SizeConstants.DEFAULT_SIZE. Given a width
 * and height alone, the placeholder size copies the height.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageViewTarget<T extends View, Z>
        extends CustomViewTarget<T, Z> implements BaseImageTarget<T, Z> {
    public int width;
    public int height;
    public int placeholderSize;

    public ImageViewTarget(@NonNull T view) {
        super(view);
        this.width = 0;
        // The chained assignment stores the default into height first and then copies the same
        // value into placeholderSize.
        this.placeholderSize = this.height = SizeConstants.DEFAULT_SIZE;
    }

    public ImageViewTarget(@NonNull T view, int width) {
        super(view);
        this.width = width;
        this.placeholderSize = this.height = SizeConstants.DEFAULT_SIZE;
    }

    public ImageViewTarget(@NonNull T view, int width, int height, int placeholderSize) {
        super(view);
        this.width = width;
        this.height = height;
        this.placeholderSize = placeholderSize;

    }
    public ImageViewTarget(@NonNull T view, int width, int height) {
        super(view);
        this.width = width;
        this.height = height;
        // The placeholder matches the height, so (view, 100, 60) yields width 100, height 60 and
        // placeholderSize 60.
        this.placeholderSize = height;
    }

    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }

    public int getPlaceholderSize() {
        return placeholderSize;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // Do nothing.
    }
}
