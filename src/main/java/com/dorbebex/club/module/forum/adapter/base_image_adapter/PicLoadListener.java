/*
 * Glide callback for the original-image fetch started in loadOriginalIfAvailable. Failure moves
 * the holder to state 2 and success to state 3, and both tell the adapter's listener. After
 * success it posts a RefreshTask on the image view, which redraws the page from the original.
 */
package com.dorbebex.club.module.forum.adapter.base_image_adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter.PicHolder;

import java.io.File;

import unnamed.GlideRequestListener;
import unnamed.Nullable;

public class PicLoadListener extends GlideRequestListener<File> {
    public final BasePicBrowserViewPagerAdapter adapter;
    public final PicHolder holder;
    public final ImageView imageView;

    public PicLoadListener(BasePicBrowserViewPagerAdapter adapter, PicHolder holder, ImageView imageView) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageView = imageView;
    }

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        if (this.holder != null) {
            this.holder.setState2(2);
            if (BasePicBrowserViewPagerAdapter.getListenerOf(this.adapter) != null) {
                BasePicBrowserViewPagerAdapter.getListenerOf(this.adapter).onStateChanged(this.holder);
            }
        }
        return true;
    }

    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        if (this.holder != null) {
            this.holder.setState2(3);
            if (BasePicBrowserViewPagerAdapter.getListenerOf(this.adapter) != null) {
                BasePicBrowserViewPagerAdapter.getListenerOf(this.adapter).onStateChanged(this.holder);
            }
        }
        // View.post runs the redraw later on the UI thread; by then the state is already 3, so
        // refreshHolder picks the original.
        this.imageView.post(new RefreshTask(this));
        return true;
    }
}
