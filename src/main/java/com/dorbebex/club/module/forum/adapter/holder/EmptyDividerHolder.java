/*
 * A spacer row whose single ImageView is sized and filled with a solid colour to act as a divider
 * or a blank gap. Every preset ends in setDividerColorAndHeight, which changes the height in place
 * and replaces the drawable.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.DensityUtils;

public class EmptyDividerHolder extends AbstractBaseViewHolder {
    public ImageView dividerView;

    public EmptyDividerHolder(ViewGroup parent) {
        super(parent, R.layout.view_empty);
        dividerView = (ImageView) itemView.findViewById(R.id.iv_empty);
    }

    public void setDividerColorAndHeight(int color, int height) {
        dividerView.getLayoutParams().height = height;
        dividerView.setImageDrawable(new ColorDrawable(color));
    }

    /**
     * The layout params must be MarginLayoutParams, or the cast throws ClassCastException; height
     * and margins are written to the same params object.
     */
    public void setDividerColorAndMargins(int color, int height, int leftMargin, int rightMargin) {
        dividerView.getLayoutParams().height = height;
        dividerView.setImageDrawable(new ColorDrawable(color));

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) dividerView.getLayoutParams();
        mlp.leftMargin = leftMargin;
        mlp.rightMargin = rightMargin;
    }

    public void applyThemeDivider() {
        int dp08 = DensityUtils.dp2px(8f);
        int divider = itemView.getContext().getResources().getColor(R.color.theme_color_divider_group);
        setDividerColorAndHeight(divider, dp08);
    }

    public void applyBackgroundDivider() {
        int divider = itemView.getContext().getResources().getColor(R.color.snapshot_background_color);
        // This height is 1 raw pixel and is not converted from dp.
        setDividerColorAndHeight(divider, 1);
    }

    public void applyDefaultHeight() {
        int dp08 = DensityUtils.dp2px(8f);
        setHeight(dp08);
    }

    public void setHeight(int height) {
        // Colour 0 is fully transparent in ARGB, so the row becomes an empty gap of the given
        // height.
        setDividerColorAndHeight(0, height);
    }
}
