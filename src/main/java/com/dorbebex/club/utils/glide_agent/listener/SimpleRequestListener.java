/*
 * Glide RequestListener whose callbacks both return false, so Glide goes on to deliver results to
 * the target as usual; subclasses override only the callback they need to intercept.
 */
package com.dorbebex.club.utils.glide_agent.listener;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SimpleRequestListener<R> implements RequestListener<R> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
