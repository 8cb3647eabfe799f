/*
 * ImageView subclass that adds nothing; each constructor passes straight to the platform
 * ImageView, so it behaves like one while being usable in layouts as its own type.
 */
package com.dorbebex.club.module.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.Nullable;

@SuppressLint("AppCompatCustomView")
public class MedalImageView extends ImageView {

    public MedalImageView(Context context) {
        super(context);
    }

    public MedalImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MedalImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
