/*
 * Callbacks for dragging a list item: start with the dragged holder and position, moving with
 * source and target positions, then end.
 */
package com.dorbebex.club.base.base_recycler_adapter.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * DragsHelper listener
 *
 */

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position);
}
