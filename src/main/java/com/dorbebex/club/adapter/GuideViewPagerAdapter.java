/*
 * Pages through a fixed list of prepared views, one view per page, and reports the end of the
 * guide when the last page is tapped. The same view objects are reused: instantiateItem adds a
 * view only if it has no parent, and destroyItem removes it again.
 */
package com.dorbebex.club.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 引导页的翻页适配器：每页一个视图，点最后一页结束引导。
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    /** 引导结束。 */
    public interface GuideCallback {
        void onGuideFinished();

        default void onPageClick(int position) {
        }

        default void onPositionSelected(int position) {
        }
    }

    private final List<View> views;
    private final Context context;
    private GuideCallback guideCallback;

    public GuideViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    public void setGuideCallback(GuideCallback callback) {
        this.guideCallback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Skips a view that is still attached, because adding a view that already has a parent
        // throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        // Only the last page gets the click listener, so with a single view that page ends the
        // guide; the callback is read at click time, so one set later still applies.
        if (position == getCount() - 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guideCallback != null) {
                        guideCallback.onGuideFinished();
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
