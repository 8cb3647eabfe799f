/*
 * Adds drag-to-reorder and swipe-to-remove on top of BaseQuickAdapter. enableDrag or
 * enableDragWithFlags stores an ItemTouchHelper and builds either a long-click or a touch
 * listener. onBindViewHolder then tags the drag handle (a child view or the whole row) with its
 * holder and installs that listener, which calls startDrag on the tagged holder. The onItemDrag*
 * and onItemSwipe* hooks turn holders into mData indexes by subtracting header rows, edit mData
 * and notify RecyclerView. They forward to DragListener or TouchCallback only while the matching
 * feature is enabled.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Collections;
import java.util.List;

import unnamed.DragListener;
import unnamed.MotionEventHelper;
import unnamed.NonNull;
import unnamed.TouchCallback;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * A dragViewId of zero means there is no handle view, and the whole itemView starts the drag.
     */
    public final static int NO_DRAG_FLAGS = 0;
    public static final String ITEM_TOUCH_HELPER_MISMATCH_MESSAGE = "Item drag and item swipe should pass the same ItemTouchHelper";
    public ItemTouchHelper itemTouchHelper;
    public DragListener dragListener;

    public View.OnTouchListener onTouchListener;
    public View.OnLongClickListener onLongClickListener;
    public int dragViewId = NO_DRAG_FLAGS;
    public boolean dragEnabled = false;
    public boolean swipeEnabled = false;
    /**
     * Default true, but both enable methods overwrite it through setLongPressDragEnabled;
     * enableDrag always passes true.
     */
    public boolean longPressDragEnabled = true;

    public TouchCallback swipeListener;

    /**
     * 构造器
     *
     * @param layoutResId 布局id
     * @param data        数据列表
     */
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 构造器
     *
     * @param data 数据列表
     */
    public BaseItemDraggableAdapter(List<T> data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // The base binding runs first, and the drag wiring is then added to the same holder.
        super.onBindViewHolder(holder, position);
        int viewType = holder.getItemViewType();

        // Drag wiring needs both a helper and the enabled flag, and skips rows of the four listed
        // view types, so those rows never get drag listeners.
        if (itemTouchHelper != null && dragEnabled
                && viewType != 546
                && viewType != 273
                && viewType != 1365
                && viewType != 819) {
            if (dragViewId != NO_DRAG_FLAGS) {
                // A null result is skipped, which leaves that row without a drag handle.
                View dragView = holder.getView(dragViewId);
                if (dragView != null) {
                    // The shared listeners receive only the View, so they read the holder back
                    // from this tag to pass it to startDrag.
                    dragView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                    if (longPressDragEnabled) {
                        dragView.setOnLongClickListener(onLongClickListener);
                    } else {
                        dragView.setOnTouchListener(onTouchListener);
                    }
                }
            } else {
                // With no handle id only the long-click listener is installed here, whatever the
                // mode. When long-press drag is off, onLongClickListener is null, so this call
                // clears the row's long-click listener.
                holder.itemView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                holder.itemView.setOnLongClickListener(onLongClickListener);
            }
        }
    }

    /**
     * 关闭拖拽功能
     */
    public void disableDrag() {
        // Clearing the helper as well makes the listeners already installed on bound views do
        // nothing, because they check both the helper and the flag when an event fires.
        dragEnabled = false;
        itemTouchHelper = null;
    }

    /**
     * 开启拖动
     *
     * @param itemTouchHelper 拖动帮助类
     */
    public void enableDrag(@NonNull ItemTouchHelper itemTouchHelper) {
        enableDragWithFlags(itemTouchHelper, NO_DRAG_FLAGS, true);
    }

    /**
     * 开启拖动
     *
     * @param itemTouchHelper 拖动帮助类
     */
    public void enableDragWithFlags(@NonNull ItemTouchHelper itemTouchHelper,
                                    int dragViewId, boolean canDragByLongPress) {
        // Views that are already bound keep their old listeners; only the next onBindViewHolder
        // applies the new handle id and mode.
        dragEnabled = true;
        this.itemTouchHelper = itemTouchHelper;
        setDragViewId(dragViewId);
        setLongPressDragEnabled(canDragByLongPress);
    }

    /**
     * is dragging enabled
     */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * 拖动开始时触发
     */
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemSelected(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /**
     * 获取当前view在数据列表中的position
     *
     * @param viewHolder viewHolder
     * @return position
     */
    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        // Turns an adapter position into an mData index by subtracting header rows. For example,
        // with 1 header, adapter position 3 is index 2. RecyclerView's NO_POSITION (-1) gives a
        // negative index, which isValidPosition rejects.
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    /**
     * 拖动过程中触发
     *
     * @param source viewHolder
     * @param target target
     */
    public void onItemDragMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);

        // 在数据集合中交换位置
        if (isValidPosition(from) && isValidPosition(to)) {
            // Adjacent swaps shift the dragged item one step at a time and keep the order of the
            // items it passes. For example, [a,b,c,d,e] moving 1 to 4 swaps (1,2), (2,3) and
            // (3,4), giving [a,c,d,e,b].
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                // A move toward the start mirrors this with swaps (i, i-1), down to index to.
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            // notifyItemMoved takes adapter positions, which include header rows, unlike from and
            // to.
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }

        // The listener is told even when a position was invalid and nothing moved.
        if (dragListener != null && dragEnabled) {
            dragListener.onItemMoved(source, from, target, to);
        }
    }

    /**
     * 拖动结束时触发
     */
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (dragListener != null && dragEnabled) {
            dragListener.onItemCleared(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /**
     * are positions valid
     */
    public final boolean isValidPosition(int position) {
        // The check is only against mData; header rows map to negative indexes and footer rows to
        // indexes of size or more.
        return position >= 0 && position < mData.size();
    }

    /**
     * 设置拖动监听器
     */
    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }


    /**
     * 是否开启长按拖动事件
     */
    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
        // After this call exactly one of the two listeners is non-null, and onBindViewHolder
        // installs whichever one matches the mode.
        if (longPressDragEnabled) {
            onTouchListener = null;
            onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    if (itemTouchHelper != null && dragEnabled) {
                        // Helper and flag are read when the event fires, so disableDrag also
                        // quiets listeners still attached to old views.
                        itemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag(R.id.BaseQuickAdapter_viewholder_support));
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returns true even when no drag starts, so the long press is always consumed.
                    return true;
                }
            };
        } else {
            onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The drag starts on finger down, with no long-press wait. The flag is read
                    // again because an installed listener can outlive a later switch to long-press
                    // mode.
                    if (MotionEventHelper.getActionMasked(event) == MotionEvent.ACTION_DOWN
                            && !longPressDragEnabled) {
                        if (itemTouchHelper != null && dragEnabled) {
                            itemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag(R.id.BaseQuickAdapter_viewholder_support));
                        }
                        return true;
                    }

                    // Other actions return false, so the view's normal touch handling carries on.
                    return false;
                }
            };
            onLongClickListener = null;
        }
    }


    /**
     * 设置拖动view的controller id
     */
    public void setDragViewId(int id) {
        dragViewId = id;
    }

    /**
     * 是否开启滑动
     */
    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * 开启滑动功能
     */
    public void enableSwipe() {
        // Only gates forwarding to the swipe listener; onItemSwiped removes the item whether or
        // not this flag is set.
        swipeEnabled = true;

    }
    /**
     * 关闭滑动功能
     */
    public void disableSwipe() {
        swipeEnabled = false;
    }

    /**
     * 设置滑动监听器
     */
    public void setSwipeListener(TouchCallback swipeListener) {
        this.swipeListener = swipeListener;
    }

    /**
     * specify a viewHolder being swiped
     *
     * @param viewHolder current viewHolder
     */
    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onSwipeStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /**
     * clear the view
     *
     * @param viewHolder current viewHolder
     */
    public void onItemSwipeEnd(RecyclerView.ViewHolder viewHolder) {
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onSwipeClear(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /**
     * When the View is swiped, removes its item and notifies the listener
     *
     * @param viewHolder current viewHolder
     */
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        int viewHolderPosition = getViewHolderPosition(viewHolder);
        if (isValidPosition(viewHolderPosition)) {
            // The item is removed from mData by its data index, while RecyclerView is notified
            // with the adapter position; the two differ by the header count.
            mData.remove(viewHolderPosition);
            notifyItemRemoved(viewHolder.getAdapterPosition());
        }

        if (swipeListener != null && swipeEnabled) {
            swipeListener.onSwiped(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /**
     * called while the view is being swiped
     *
     * @param viewHolder current viewHolder
     */
    public void onItemSwipeMove(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        // The Canvas and offsets are passed through, so the listener can draw while the row is
        // being swiped.
        if (swipeListener != null && swipeEnabled) {
            swipeListener.onSwipeMoving(canvas, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
