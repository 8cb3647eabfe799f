/*
 * Base adapter for an image grid. Subclasses must draw item index of the list into each supplied
 * view at the given width and height. The click and long-click hooks do nothing by default, and
 * the long-click hook returns false.
 */
package com.dorbebex.club.module.petalshop.view.gridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {
    protected  ImageView generateImageView(Context context) {
        GridImageView imageView = new GridImageView(context);
        // CENTER_CROP fills the whole cell and crops any overflow, so images of any aspect ratio
        // leave every cell uniformly filled.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return imageView;
    }
    protected abstract void onDisplayImage(Context context, ImageView imageView, List<T> list, int index,int w, int h);
    protected  void onItemImageClick(Context context, ImageView imageView, int index, List<T> list){}
    protected  boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list){return false;}
}
