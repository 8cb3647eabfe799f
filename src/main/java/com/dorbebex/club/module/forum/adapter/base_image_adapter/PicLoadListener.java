package com.dorbebex.club.module.forum.adapter.base_image_adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import unnamed.GlideRequestListener;

/**
 * Outcome of fetching a picture's original file: the page is marked loaded (3) when the file is
 * at hand, or not loaded (2) so the browser offers to fetch it.
 */
public class PicLoadListener extends GlideRequestListener<File> {
    public final BasePicBrowserViewPagerAdapter adapter;
    public final BasePicBrowserViewPagerAdapter.PicHolder holder;
    public final ImageView image;

    public PicLoadListener(BasePicBrowserViewPagerAdapter adapter, BasePicBrowserViewPagerAdapter.PicHolder holder,
                           ImageView image) {
        this.adapter = adapter;
        this.holder = holder;
        this.image = image;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        setState(2);
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource,
                                   boolean isFirstResource) {
        setState(3);
        return false;
    }

    public final void setState(int state) {
        if (holder == null) {
            return;
        }
        holder.setState2(state);
        BasePicBrowserViewPagerAdapter.PageStateListener listener = BasePicBrowserViewPagerAdapter.getListenerOf(adapter);
        if (listener != null) {
            listener.onStateChanged(holder);
        }
    }
}
