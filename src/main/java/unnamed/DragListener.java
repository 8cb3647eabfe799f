/*
 * Maps the draggable adapter's selected, moved and cleared calls onto OnItemDragListener's drag
 * start, moving and end, passing holders and positions through unchanged. An implementer therefore
 * writes only the OnItemDragListener methods.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.base.base_recycler_adapter.listener.OnItemDragListener;

/**
 * An OnItemDragListener told under the draggable adapter's names: selected, moved, cleared.
 */
public interface DragListener extends OnItemDragListener {
    default void onItemSelected(RecyclerView.ViewHolder viewHolder, int position) {
        onItemDragStart(viewHolder, position);
    }

    default void onItemMoved(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        onItemDragMoving(source, from, target, to);
    }

    default void onItemCleared(RecyclerView.ViewHolder viewHolder, int position) {
        onItemDragEnd(viewHolder, position);
    }
}
