/*
 * Gives every item in a list the same right and top gap and no left or bottom gap. The
 * one-argument constructor leaves the top gap at 0.
 */
package com.dorbebex.club.module.signdays.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration_sign extends RecyclerView.ItemDecoration {
    public int right;
    public int top;
    public SpacesItemDecoration_sign(int right) {
        this.right = right;
    }
    public SpacesItemDecoration_sign(int right,int top) {
        this.right = right;
        this.top = top;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item including the last, so the last day cell also gets the right gap.
        outRect.left = 0;
        outRect.right = right;
        outRect.bottom = 0;
        outRect.top = top;
    }
}
