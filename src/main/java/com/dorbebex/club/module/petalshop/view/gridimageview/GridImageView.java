/*
 * A plain ImageView with no added behaviour; the two-argument constructor lets a layout inflate
 * it.
 */
package com.dorbebex.club.module.petalshop.view.gridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One image of a NineGridImageView.
 */
public class GridImageView extends ImageView {
    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
