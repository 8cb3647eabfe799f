/*
 * Lets a lambda handle grid taps through onImageClick alone. The default onItemImageClick passes
 * every argument on unchanged, so overriding it as well would cut onImageClick out.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.dorbebex.club.module.petalshop.view.gridimageview.ItemImageClickListener;

import java.util.List;

/**
 * An ItemImageClickListener under the name of the grid's image taps.
 */
public interface OnGridImageClickListener<T> extends ItemImageClickListener<T> {
    void onImageClick(Context context, ImageView imageView, int index, List<T> list);

    @Override
    default void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
        onImageClick(context, imageView, index, list);
    }
}
