/*
 * Generic Glide CustomViewTarget that holds the padding and the default and failed background
 * colors its subclasses apply, and gives empty bodies for the callbacks Glide requires. Any value
 * not passed to a constructor stays at padding 0 or a transparent color.
 */
package com.dorbebex.club.utils.glide_agent.target;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorbebex.club.utils.glide_agent.GlideConstance;

public class SimpleCustomViewTarget<T extends View, Z> extends CustomViewTarget<T, Z> {
    private int defaultPadding = 0;
    private int defaultBackgroundColor = GlideConstance.COLOR_BACKGROUND_TRANSPARENT;
    /**
     * Set on its own only by the four-argument constructor; the three-argument one copies the
     * default color here, so both looks share one background.
     */
    private int failedBackgroundColor = GlideConstance.COLOR_BACKGROUND_TRANSPARENT;

    public SimpleCustomViewTarget(@NonNull T view) {
        super(view);
    }

    /**
     * Padding only; both colors stay transparent.
     */
    public SimpleCustomViewTarget(@NonNull T view, int defaultPadding) {
        super(view);
        this.defaultPadding = defaultPadding;
    }

    public SimpleCustomViewTarget(@NonNull T view, int defaultPadding, int defaultBackgroundColor) {
        super(view);
        this.defaultPadding = defaultPadding;
        this.defaultBackgroundColor = defaultBackgroundColor;
        this.failedBackgroundColor = defaultBackgroundColor;
    }

    public SimpleCustomViewTarget(@NonNull T view, int defaultPadding, int defaultBackgroundColor, int failedBackgroundColor) {
        super(view);
        this.defaultPadding = defaultPadding;
        this.defaultBackgroundColor = defaultBackgroundColor;
        this.failedBackgroundColor = failedBackgroundColor;
    }


    public int getDefaultPadding() {
        return defaultPadding;
    }

    public int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    public int getFailedBackgroundColor() {
        return failedBackgroundColor;
    }

    /**
     * A subclass that does not override these three callbacks leaves the view unchanged when Glide
     * clears, delivers or fails a request.
     */
    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }


}
