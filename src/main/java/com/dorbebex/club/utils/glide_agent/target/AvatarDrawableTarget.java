/*
 * Avatar variant of DefaultDrawableTarget that stretches placeholder and failure drawables with
 * FIT_XY to fill the view, while a loaded image keeps the parent's CENTER_CROP. It uses the
 * single-argument constructor, so padding is 0 and both background colors are transparent.
 */
package com.dorbebex.club.utils.glide_agent.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class AvatarDrawableTarget extends DefaultDrawableTarget {

    public AvatarDrawableTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    protected void setDefaultState(Drawable drawable) {
        ImageView imageView = getView();
        imageView.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(getDefaultBackgroundColor());
    }

    @Override
    protected void setFailedState(Drawable drawable) {
        ImageView imageView = getView();
        imageView.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawable);
        imageView.setBackgroundColor(getFailedBackgroundColor());
    }
}
