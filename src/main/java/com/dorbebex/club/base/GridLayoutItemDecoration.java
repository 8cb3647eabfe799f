/*
 * Spaces RecyclerView grid items so that each row's column gaps are split evenly among its items,
 * with a fixed gap below every item.
 */
package com.dorbebex.club.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.NonNull;

public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount = 1;
    public int spacing;

    /**
     * @param spanCount 列数
     * @param spacing 间隙
     */
    public GridLayoutItemDecoration(int spanCount, int spacing) {
        // Counts of zero or less keep the default of 1, which avoids dividing by zero in
        // computeOffsets.
        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        computeOffsets(outRect, parent.getChildLayoutPosition(view));
    }

    public void computeOffsets(@NonNull Rect outRect, int position) {
        // Assumes each item spans one column. Example with spanCount 3 and spacing 12:
        // spacePerItem is 8, so columns 0, 1 and 2 get left/right offsets of 0/8, 4/4 and 8/0.
        // Every item then gives up 8 px and every gap is 12 px.
        int column = position % spanCount;
        float spacePerItem = (spanCount - 1) * spacing * 1.0f / spanCount;
        outRect.left = Math.round(spacing * column - column * spacePerItem);
        outRect.right = Math.round(((spanCount - 1 - column) * spacing) - (spacePerItem * (spanCount - 1 - column)));
        outRect.top = 0;
        outRect.bottom = (int) Math.round(Math.ceil(spacing));
    }

    public int getSpanCount() {
        return spanCount;
    }
}
