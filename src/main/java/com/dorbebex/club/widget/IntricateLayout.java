/*
 * A FlowLayout whose children report taps by index to a single listener.
 * setOnIntricateClickListener wires the children present at that moment, and onViewAdded wires
 * children added later, but only once a listener is set.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags (search history, hot words) whose taps are told by position.
 */
public class IntricateLayout extends FlowLayout {
    private OnIntricateClickListener listener;

    public IntricateLayout(Context context) {
        this(context, null);
    }

    public IntricateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnIntricateClickListener {
        void onItemClick(int position);
    }

    public void setOnIntricateClickListener(OnIntricateClickListener listener) {
        this.listener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            // The field is read at tap time, so a later listener set this way takes over from this
            // one.
            getChildAt(i).setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (listener != null) {
            // The index is fixed when the child is added and is not recomputed if earlier children
            // are later removed or inserted.
            final int position = indexOfChild(child);
            child.setOnClickListener(v -> listener.onItemClick(position));
        }
    }
}
