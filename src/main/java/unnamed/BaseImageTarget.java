/*
 * A Glide Target for resource type Z that also exposes the view it draws into.
 */
package unnamed;

import android.view.View;

import com.bumptech.glide.request.target.Target;

/**
 * A Glide target bound to a view: what ImageLoadUtils loads into.
 */
public interface BaseImageTarget<T extends View, Z> extends Target<Z> {

    T getView();
}
