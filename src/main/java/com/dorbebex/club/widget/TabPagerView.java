/*
 * A vertical stack of a ViewPager above a row of page indicators. setAdapter links the adapter
 * back to this view, has it load its items, hands it to the pager, and builds the row. After that,
 * each notifyDataSetChanged on the adapter calls ensureIndicators and rebuilds the row through
 * updateTabs. The row holds either the adapter's own indicatorViews or one dot per page, and page
 * changes recolour the dots through selectTab. Pages are TabHolders that the adapter makes with
 * createHolder and fills with bindHolder.
 */
package com.dorbebex.club.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages made by holders (emoji grids, share targets) in a ViewPager, over a row of dots that
 * shows the current page.
 */
public class TabPagerView extends LinearLayout {
    private final ViewPager viewPager;
    private final LinearLayout tabs;
    /**
     * The same object the pager holds as its adapter; updateTabs reads its count and indicators
     * from here.
     */
    private BaseTabsAdapter adapter;

    public TabPagerView(Context context) {
        this(context, null);
    }

    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Measuring makes the pages; without a height of its own (the view's wrap_content)
                // the pager is then as high as its highest page, not all the room it is offered.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // Each child is measured with the spec offered, and the tallest sets an exact
                // height for a second pass: pages 200 and 320 px high give a pager exactly 320 px
                // high. An exact offer keeps the first pass.
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    int height = 0;
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                        height = Math.max(height, getChildAt(i).getMeasuredHeight());
                    }
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                }
            }
        };
        // A view needs an id for its state to be saved and restored, and this pager is created in
        // code, so it gets a generated one.
        viewPager.setId(View.generateViewId());
        // A weight of 1 gives the pager whatever height is left after the indicator row when this
        // view has a fixed height.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        tabs = new LinearLayout(context);
        tabs.setGravity(Gravity.CENTER);
        int padding = dp2px(8);
        tabs.setPadding(0, padding, 0, padding);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private int dp2px(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Loads the adapter's pages and shows them.
     */
    public void setAdapter(BaseTabsAdapter adapter) {
        // The back link is set before loadItems, so a notifyDataSetChanged inside loadItems
        // already reaches updateTabs. loadItems runs before the pager gets the adapter, so the
        // pager's first getCount sees the items.
        this.adapter = adapter;
        if (adapter != null) {
            adapter.tabPagerView = this;
            adapter.loadItems();
        }
        // A null adapter is passed on too, which clears the pager, and updateTabs then empties the
        // row.
        viewPager.setAdapter(adapter);
        updateTabs();
    }

    public BaseTabsAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows or hides the row of dots under the pages.
     */
    public void setTabsVisibility(boolean visible) {
        // GONE frees the row's height for the weighted pager.
        tabs.setVisibility(visible ? VISIBLE : GONE);
    }

    void updateTabs() {
        // The row is rebuilt from scratch on every call, so repeated calls never stack extra dots.
        tabs.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (adapter != null && !adapter.indicatorViews.isEmpty()) {
            // The adapter made its own indicators: they stand for the pages instead of dots.
            for (View indicator : adapter.indicatorViews) {
                // removeAllViews above has already detached the indicators that were in this row.
                // Any view still attached belongs to another parent, is skipped, and would make
                // addView throw.
                if (indicator.getParent() == null) {
                    tabs.addView(indicator);
                }
            }
            // With custom indicators, selectTab is not called here.
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            // Dots are 6 dp wide with 3 dp on each side, so 12 dp per dot: at density 2 a dot is
            // 12 px across and the dots sit 24 px apart.
            LayoutParams params = new LayoutParams(dp2px(6), dp2px(6));
            params.leftMargin = dp2px(3);
            params.rightMargin = dp2px(3);
            tabs.addView(dot, params);
        }
        // The new dots are coloured at once, because no page-change event comes for the page
        // already shown.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only views whose background is a GradientDrawable are recoloured, so adapter
            // indicators with any other background are left alone.
            if (!(tabs.getChildAt(i).getBackground() instanceof GradientDrawable)) {
                continue;
            }
            GradientDrawable shape = (GradientDrawable) tabs.getChildAt(i).getBackground();
            // The dot of the current page turns blue and the rest grey; a position past the last
            // dot leaves every dot grey.
            shape.setColor(i == position ? Color.rgb(0x25, 0x6f, 0xff) : Color.rgb(0xcc, 0xcc, 0xcc));
        }
    }

    /**
     * The view of one page and the type it was made for.
     */
    public static class TabHolder {
        /**
         * The itemType that createHolder was asked to make.
         */
        public final int type;
        public final Context context;
        public final View itemView;

        public TabHolder(int type, Context context, View itemView) {
            this.type = type;
            this.context = context;
            this.itemView = itemView;
        }

        public View getRootView() {
            return itemView;
        }
    }

    /**
     * A page holder bound with bindHolder(container, position, PageHolder).
     */
    public static class PageHolder extends TabHolder {
        public PageHolder(int type, Context context, View itemView) {
            super(type, context, itemView);
        }
    }

    /**
     * A page holder of a grid in the pager.
     */
    public static class TabPagerHolder extends TabHolder {
        public TabPagerHolder(int type, Context context, View itemView) {
            super(type, context, itemView);
        }
    }

    /**
     * Makes and binds the holders of the pages; loadItems fills the pages.
     */
    public abstract static class BaseTabsAdapter extends PagerAdapter {
        public final Context context;
        /**
         * Set by setAdapter, and package-private so only TabPagerView writes it. While it is null,
         * notifyDataSetChanged rebuilds no row.
         */
        TabPagerView tabPagerView;
        /** Indicator views an adapter makes for its pages in ensureIndicators; none by default. */
        public final java.util.List<View> indicatorViews = new java.util.ArrayList<>();

        public BaseTabsAdapter(Context context) {
            this.context = context;
        }

        /**
         * Called by setAdapter before the pager sees the adapter.
         */
        public abstract void loadItems();

        /** Makes the adapter's own page indicators, if it has any. */
        public void ensureIndicators() {
        }

        public abstract TabHolder createHolder(ViewGroup container, int itemType);

        /**
         * Every page is type 0 unless this is overridden; the type is passed to createHolder.
         */
        public int getItemType(int position) {
            return 0;
        }

        /**
         * Binds the page at the position; a PageHolder goes on to the PageHolder form.
         */
        public void bindHolder(ViewGroup container, int position, TabHolder holder) {
            // The overload is chosen at compile time, so the cast makes this call go to the
            // PageHolder form instead of back to itself. Other holders stay unbound unless a
            // subclass overrides this method.
            if (holder instanceof PageHolder) {
                bindHolder(container, position, (PageHolder) holder);
            }
        }

        public void bindHolder(ViewGroup container, int position, PageHolder holder) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder is made each time a page is instantiated; holders are never reused.
            TabHolder holder = createHolder(container, getItemType(position));
            bindHolder(container, position, holder);
            container.addView(holder.itemView);
            // The holder, not its view, is the key object for the page; isViewFromObject and
            // destroyItem unwrap it to reach the view.
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((TabHolder) object).itemView);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object instanceof TabHolder && ((TabHolder) object).itemView == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on each
            // notifyDataSetChanged, so pages always reflect reloaded items.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // ensureIndicators runs before updateTabs, so the row is rebuilt from a fresh
            // indicatorViews list.
            ensureIndicators();
            if (tabPagerView != null) {
                tabPagerView.updateTabs();
            }
        }
    }
}
