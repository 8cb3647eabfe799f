/*
 * Generic long-press callback for one image; by Android convention, returning true means the press
 * was handled.
 */
package com.dorbebex.club.module.petalshop.view.gridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageLongClickListener<T> {
    boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list);
}
