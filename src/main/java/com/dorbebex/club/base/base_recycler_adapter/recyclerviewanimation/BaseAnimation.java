package com.dorbebex.club.base.base_recycler_adapter.recyclerviewanimation;

import android.animation.Animator;
import android.view.View;

/**
 * BaseAnimation
 */
public interface BaseAnimation {
    /**
     * getAnimators
     * @param view the target view
     * @return a animator array
     */
    Animator[] getAnimators(View view);
}
