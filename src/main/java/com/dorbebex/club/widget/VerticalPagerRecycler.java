/*
 * A RecyclerView that lays out its items with VerticalPagerManager. All three constructors call
 * init, so the manager is installed whether the view is built in code or inflated from XML.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.module.forum.layoutmananger.VerticalPagerManager;

import unnamed.Nullable;
import unnamed.NonNull;

/**
 * 上下滑动的viewpager
 */
public class VerticalPagerRecycler extends RecyclerView {

    public VerticalPagerRecycler(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        // Uses the view's own context; a later setLayoutManager call would replace this manager.
        setLayoutManager(new VerticalPagerManager(getContext()));
    }

    public VerticalPagerRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalPagerRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
