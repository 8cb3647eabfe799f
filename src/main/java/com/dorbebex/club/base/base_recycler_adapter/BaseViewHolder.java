/*
 * Wraps one RecyclerView row so binding code can reach child views by id and set their content
 * through chained calls that each return this holder. Every setter goes through getView, which
 * caches each lookup in views. addOnClickListener and addOnLongClickListener record the ids and
 * wire listeners that forward to the adapter given by setAdapter. If setAdapter has not run when a
 * click arrives, the click is dropped.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holder of one row of a BaseQuickAdapter: finds the row's views by id (cached) and sets their
 * text, images and visibility; views named in addOnClickListener report their clicks to the
 * adapter's child-click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache from id to view for this row. Entries are never removed, so it relies on itemView
     * keeping the same children for the holder's whole life.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Ids given to addOnClickListener, kept in insertion order without duplicates. The getter
     * returns this same set rather than a copy, so callers share it with the holder.
     */
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    private final Set<Integer> childLongClickViewIds = new LinkedHashSet<>();
    /**
     * Set by setAdapter. While it is null, the child-click and child-long-click listeners do
     * nothing.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public Set<Integer> getChildLongClickViewIds() {
        return childLongClickViewIds;
    }

    /**
     * The view of this row with the id, or null; the type is the caller's.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null. SparseArray.get also gives null for that entry, so a missing
        // view is searched for again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast. Asking for a TextView on an ImageView id throws ClassCastException where
        // the caller assigns the result, not here.
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        // A missing id gives null here, and setText then throws NullPointerException. The same
        // holds for every setter below except setChecked, whose instanceof test is false for null.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        // strId is a string resource id, not a number to print. setText(id, 5) looks up resource 5
        // rather than showing "5".
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextRes(int viewId, int strId) {
        return setText(viewId, strId);
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        // textColor is a packed ARGB color value, not a color resource id.
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        // backgroundRes is a resource id. setBackgroundColor below takes a packed color instead.
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Shown, or hidden with its space kept (INVISIBLE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Shown, or removed from the row (GONE).
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Views that are not Checkable, including a missing one, are left unchanged without error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setEnabled(int viewId, boolean enabled) {
        View view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * This sets the listener directly. A later addOnClickListener on the same id replaces it, and
     * calling this after addOnClickListener removes the forwarding to the adapter.
     */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Clicks on these views go to the adapter's OnItemChildClickListener with this row's position.
     */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        // Each id is recorded in childClickViewIds even when the row has no such view.
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
            View view = getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }
                // The listener reads the adapter and the position at click time, not at bind time,
                // so it follows the row after it moves.
                view.setOnClickListener(v -> {
                    if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                        int position = getAdapterPosition();
                        // -1 is RecyclerView.NO_POSITION, which the row has while it is being
                        // removed or before layout. Such clicks are dropped.
                        if (position != -1) {
                            // The reported position is the adapter position minus
                            // adapter.getHeaderLayoutCount(). For example, position 3 with a count
                            // of 1 reports 2.
                            adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
                                    position - adapter.getHeaderLayoutCount());
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * Long clicks on these views go to the adapter's OnItemChildLongClickListener.
     */
    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            childLongClickViewIds.add(viewId);
            View view = getView(viewId);
            if (view != null) {
                // Returns false, leaving the long click unconsumed, when there is no adapter, no
                // listener or no position. Otherwise the listener's own answer decides.
                // getAdapterPosition is read twice, and the same header offset applies as for
                // clicks.
                view.setOnLongClickListener(v -> adapter != null
                        && adapter.getOnItemChildLongClickListener() != null
                        && getAdapterPosition() != -1
                        && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v,
                        getAdapterPosition() - adapter.getHeaderLayoutCount()));
            }
        }
        return this;
    }

    /**
     * The row's position in the adapter (RecyclerView 1.2's name for getAdapterPosition).
     */
    public int getAbsoluteAdapterPosition() {
        // Delegates to getAdapterPosition, so the value counts headers and is -1 while the row has
        // no position.
        return getAdapterPosition();
    }
}
