/*
 * Adds a fixed spacing to the left and bottom of RecyclerView items, converting the dp value to
 * pixels once in the constructor.
 */
package com.dorbebex.club.module.photograph.adapter.decotation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.UserSession;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public boolean includeEdge;

    public SpacesItemDecoration(Context context, int space, boolean includeEdge) {
        this.space = UserSession.dp2px(context, space);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // With includeEdge, position 0 gets no offset, position 1 gets a double bottom gap and
        // later items a single one. For a 5dp space the bottoms are 0, 10dp and 5dp.
        if (includeEdge) {
            if (position != 0) {
                outRect.left = space;
                outRect.bottom = space;
                if (position == 1) {
                    outRect.bottom = space * 2;
                }
            }
        } else {
            outRect.left = space;
            outRect.bottom = space;
        }
    }
}
