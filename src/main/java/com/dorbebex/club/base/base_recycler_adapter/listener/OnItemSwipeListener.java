package com.dorbebex.club.base.base_recycler_adapter.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SwipeListener
 *
 */
public interface OnItemSwipeListener {
    /**
     * SwipeListener start
     *
     * @param viewHolder viewHolder
     * @param pos view pos
     */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * SwipeListener clear
     *
     * @param viewHolder viewHolder
     * @param pos view pos
     */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * SwipeListener on swiped
     *
     * @param viewHolder viewHolder
     * @param pos view pos
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * SwipeListener on swiping
     *
     * @param canvas canvas
     * @param viewHolder viewHolder
     * @param dX width
     * @param dY height
     * @param isCurrentlyActive isCurrentlyActive
     */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY,
            boolean isCurrentlyActive);
}
