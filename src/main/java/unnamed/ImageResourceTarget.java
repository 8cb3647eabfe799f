package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;

/**
 * A Glide target on a view that only acts when the resource is ready; a failed or cleared load
 * leaves the view as it is.
 */
public abstract class ImageResourceTarget<T extends View, Z> extends CustomViewTarget<T, Z> implements BaseImageTarget<T, Z> {

    public ImageResourceTarget(T view) {
        super(view);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onResourceCleared(Drawable placeholder) {
    }
}
