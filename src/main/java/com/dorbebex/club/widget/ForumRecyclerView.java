/*
 * A RecyclerView with the two usual view constructors and no behaviour of its own; the
 * one-argument form passes null attributes.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the forum's pages.
 */
public class ForumRecyclerView extends RecyclerView {
    public ForumRecyclerView(Context context) {
        this(context, null);
    }

    public ForumRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
