/*
 * Maps swipe-callback names onto the OnItemSwipeListener methods through default methods. An
 * implementer writes only the listener's methods, and callers may use either set of names.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.base.base_recycler_adapter.listener.OnItemSwipeListener;

/**
 * An OnItemSwipeListener told under the draggable adapter's names.
 */
public interface TouchCallback extends OnItemSwipeListener {
    default void onSwipeStart(RecyclerView.ViewHolder viewHolder, int position) {
        onItemSwipeStart(viewHolder, position);
    }

    default void onSwipeClear(RecyclerView.ViewHolder viewHolder, int position) {
        // Clearing maps to clearView, with the position argument passed along.
        clearView(viewHolder, position);
    }

    default void onSwiped(RecyclerView.ViewHolder viewHolder, int position) {
        onItemSwiped(viewHolder, position);
    }

    default void onSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                               boolean isCurrentlyActive) {
        onItemSwipeMoving(canvas, viewHolder, dX, dY, isCurrentlyActive);
    }
}
