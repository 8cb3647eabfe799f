/*
 * Forwards ViewPager page transforms to an optional delegate. While none is set, pages are left as
 * they are, and setDelegate returns this for chaining.
 */
package com.dorbebex.club.base.listener_agents;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import unnamed.NonNull;

public class PageTransformerAgent implements ViewPager.PageTransformer {
    public ViewPager.PageTransformer delegate;

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (delegate == null) return;
        delegate.transformPage(page, position);
    }

    public PageTransformerAgent setDelegate(ViewPager.PageTransformer delegate){
        this.delegate = delegate;
        return this;
    }
}
