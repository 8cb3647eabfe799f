/*
 * Lets a lambda handle grid long presses through onImageLongClick alone. The inherited
 * onItemImageLongClick passes every argument on and returns its result unchanged.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.dorbebex.club.module.petalshop.view.gridimageview.ItemImageLongClickListener;

import java.util.List;

/**
 * An ItemImageLongClickListener under the name of the grid's image long presses.
 */
public interface OnGridImageLongClickListener<T> extends ItemImageLongClickListener<T> {
    boolean onImageLongClick(Context context, ImageView imageView, int index, List<T> list);

    @Override
    default boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return onImageLongClick(context, imageView, index, list);
    }
}
