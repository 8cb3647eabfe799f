/*
 * Gives every odd-position item a left offset of spacing and every even-position item none. In a
 * two-column grid, this puts a gap between the columns.
 */
package com.dorbebex.club.module.recommend.fuli.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.UserSession;

/**
 * 福利中心 recyclerview列表横向item间距
 */

public class MarginDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public MarginDecoration(Context context, int valueofHalfMargin) {

        // The gap in pixels is whatever UserSession.cachedString returns for the given int.
        this.spacing = UserSession.cachedString(context, valueofHalfMargin);

    }

    //rect规定左，上，右，下的偏移量
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildLayoutPosition(view);
        // Even positions (0, 2, 4…) get no offset; odd ones such as 3 get spacing on the left
        // only.
        if ((itemPosition % 2) == 0) {
            outRect.set(0,0,0,0);
        } else {
            outRect.set(spacing, 0, 0, 0);

        }
    }
}
