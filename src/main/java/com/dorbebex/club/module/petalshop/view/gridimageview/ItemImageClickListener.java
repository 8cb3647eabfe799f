/*
 * Generic callback for a tap on one image, passing its view, its index and the whole list.
 */
package com.dorbebex.club.module.petalshop.view.gridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
