/*
 * A RecyclerView with public state fields for a scroll-state log, a fade factor, drag and fling
 * flags, and scroll coordinates. Nothing in this class reads or changes them after initialization,
 * so its behavior is that of RecyclerView.
 */
package com.dorbebex.club.module.forum.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger2;
import unnamed.NonNull;
import unnamed.Nullable;

public class RecyclerInnerView extends RecyclerView {

    public Logger2.TimeLog scrollState = new Logger2.TimeLog(false);

    /**
     * Starts at 0 and both flags start false. The int coordinates default to 0.
     */
    public float fadeFactor = 0.0f;
    public boolean isDragging = false;
    public boolean isFlinging = false;
    public int scrollX;
    public int scrollY;

    public RecyclerInnerView(@NonNull Context context) {
        super(context);
    }

    public RecyclerInnerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerInnerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
