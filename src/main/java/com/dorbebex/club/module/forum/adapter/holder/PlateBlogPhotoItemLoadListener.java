/*
 * Glide listener for a title icon load. If the first attempt fails, it posts one
 * PlateBlogIconRetryTask on the title view's queue; a loaded drawable goes into the title only if
 * the holder is still bound to the same post. Both callbacks return true, which tells Glide the
 * result was handled here and the target is not notified.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.bean.forum.BlogItemInfo;

import unnamed.GlideRequestListener;
import unnamed.Nullable;
import unnamed.ViewTextUtils;

public class PlateBlogPhotoItemLoadListener extends GlideRequestListener<Drawable> {
    public final PlateBlogPhotoItemHolder holder;
    public final boolean isRetry;
    public final BlogItemInfo blogInfo;
    public final String text;

    public PlateBlogPhotoItemLoadListener(PlateBlogPhotoItemHolder holder, boolean isRetry, BlogItemInfo blogInfo, String text) {
        this.holder = holder;
        this.isRetry = isRetry;
        this.blogInfo = blogInfo;
        this.text = text;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (!isRetry) {
            holder.titleView.post(new PlateBlogIconRetryTask(this));
        }
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The reference check skips holders that were recycled and bound to another post while the
        // icon was loading.
        if (blogInfo == holder.blogInfo) {
            ViewTextUtils.setTextWithDefaultIcon(holder.getContext(), holder.titleView, text, resource);
        }
        return true;
    }
}
