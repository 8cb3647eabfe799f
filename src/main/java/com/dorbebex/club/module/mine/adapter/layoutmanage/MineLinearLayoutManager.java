/*
 * A LinearLayoutManager whose layout pass runs as usual but catches any IndexOutOfBoundsException
 * and prints its stack trace instead of letting it propagate. The constructors only forward to
 * LinearLayoutManager.
 */
package com.dorbebex.club.module.mine.adapter.layoutmanage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MineLinearLayoutManager extends LinearLayoutManager {
    public MineLinearLayoutManager(Context context) {
        super(context);
    }

    public MineLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MineLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception thrown during layout still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
