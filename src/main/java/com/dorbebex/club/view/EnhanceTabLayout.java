/*
 * Wraps a material TabLayout inflated from enhance_tab_layout and gives every tab added through
 * addTab a custom view with a bold label and an indicator image. Styling values come from XML
 * attributes read in init, which must run before any addTab. On selection, the built-in listener
 * enlarges the chosen tab's text to 24 and shows its indicator, while the others drop to 16 with
 * the indicator gone. setupWithViewPager adds a TabSelectionHandler that also moves a ViewPager
 * and forwards reselection to a static listener shared by all instances.
 */
package com.dorbebex.club.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorbebex.club.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.NonNull;
import unnamed.Nullable;

public class EnhanceTabLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private int textSize;
    /**
     * A value of 1 gives fixed tabs; anything else, including the default 2, gives scrollable
     * tabs.
     */
    private int tabMode;
    private int normalColor;
    private int accentColor;
    private int indicatorWidth;
    private int indicatorHeight;

    private TabLayout tabLayout;
    private ValueAnimator animator;
    private List<String> tabTitles;
    /**
     * Holds one view per addTab call in tab order, so index i matches tab position i.
     */
    private List<View> customViews;

    /**
     * Static, so setting it on one instance replaces it for every EnhanceTabLayout, and a listener
     * set later overrides one set earlier.
     */
    public static OnReselectListener reselectListener;

    /**
     * Lets the anonymous listener in init reach the private tabLayout field.
     */
    public static TabLayout tabLayoutOf(EnhanceTabLayout enhanceTabLayout) {

        return enhanceTabLayout.tabLayout;
    }

    public EnhanceTabLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public EnhanceTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Resizes the indicator image only when indicatorWidth is positive; with the default width 0,
     * the layout's own indicator size is kept. The label is drawn with fake bold.
     */
    public static View createTabView(Context context, String text, int indicatorWidth, int indicatorHeight, int textSize) {
        View customTab = LayoutInflater.from(context).inflate(R.layout.fans_tab_item_layout, null);
        TextView textView = customTab.findViewById(R.id.tab_item_text);
        if (indicatorWidth > 0) {
            ImageView image = (ImageView) customTab.findViewById(R.id.tab_item_indicator);
            ViewGroup.LayoutParams imgParams = image.getLayoutParams();
            imgParams.width = indicatorWidth;
            imgParams.height = indicatorHeight;
            image.setLayoutParams(imgParams);
        }
        textView.setTextSize(textSize);
        TextPaint paint = textView.getPaint();
        paint.setFakeBoldText(true);
        textView.setText(text);
        return customTab;
    }


    /**
     * Attributes are read first so that tabMode is known before setTabMode. The lists exist before
     * any addTab, and the built-in indicator is hidden by giving it height 0, leaving the custom
     * image as the only indicator.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        tabTitles = new ArrayList<>();
        customViews = new ArrayList<>();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_layout, this, true);
        tabLayout = (TabLayout) inflate.findViewById(R.id.enhance_tab_view);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // tab mode 1 keeps the tabs fixed, any other value makes them scrollable
        tabLayout.setTabMode(tabMode != 1 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stops at the first tab without a custom view, so tabs added directly to the
                // inner TabLayout end the restyling pass.
                for (int i = 0; i < tabLayoutOf(EnhanceTabLayout.this).getTabCount(); i++) {
                    View customView = tabLayoutOf(EnhanceTabLayout.this).getTabAt(i).getCustomView();
                    if (customView == null) {
                        return;
                    }
                    TextView tabItemText = customView.findViewById(R.id.tab_item_text);
                    ImageView tabIndicator = customView.findViewById(R.id.tab_item_indicator);

                    // For example, selecting position 2 of four tabs gives tab 2 text size 24 and
                    // a visible indicator, while tabs 0, 1 and 3 get 16 with the indicator gone.
                    if (i == tab.getPosition()) {
                        tabItemText.setTextSize(24);
                        tabIndicator.setVisibility(View.VISIBLE);
                    } else {
                        tabItemText.setTextSize(16);
                        tabIndicator.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Reads the attributes by position in the styleable array: 0 indicator height (default 1px), 1
     * indicator width (default 0), 2 accent colour, 3 normal colour, 4 text size (default 16), 5
     * tab mode (default 2). The TypedArray is recycled afterwards, as the framework requires.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        normalColor = a.getColor(3, Color.parseColor("#666666"));
        accentColor = a.getColor(2, context.getResources().getColor(R.color.colorAccent));
        indicatorHeight = a.getDimensionPixelSize(0, 1);
        indicatorWidth = a.getDimensionPixelSize(1, 0);
        textSize = a.getDimensionPixelSize(4, 16);
        tabMode = a.getInt(5, 2);
        a.recycle();
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * Records the title and the custom view in the same order the tab is appended, which keeps
     * TabSelectionHandler's index loop lined up with tab positions.
     */
    @SuppressLint("ResourceAsColor")
    public void addTab(String title) {
        tabTitles.add(title);
        // The stored indicator sizes came from a dimension already given in pixels.
        int indicatorWidthPx = indicatorWidth;
        int indicatorHeightPx = indicatorHeight;
        View view = createTabView(getContext(), title, indicatorWidthPx, indicatorHeightPx, textSize);
        customViews.add(view);
        TabLayout.Tab tabAt = tabLayout.newTab().setCustomView(view);
        TabLayout.TabView tabView = tabAt.view;
        tabLayout.addTab(tabAt);
    }

    private void prepare() {

    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    /**
     * Writes the shared static listener and returns this, so calls can be chained.
     */
    public EnhanceTabLayout setReselectListener(OnReselectListener listener) {
        reselectListener = listener;
        return this;
    }

    /**
     * Returns the live list that addTab appends to.
     */
    public List<View> getCustomViewList() {
        return customViews;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Couples only in one direction: selecting a tab moves the pager, and nothing here listens to
     * the pager. Each call adds another handler.
     */
    public void setupWithViewPager(@Nullable ViewPager pager) {
        tabLayout.addOnTabSelectedListener(new TabSelectionHandler(pager, this));
    }

    /**
     * Holds the layout through a weak reference, so once the layout is gone, selection still moves
     * the pager but the restyling is skipped.
     */
    public static class TabSelectionHandler implements TabLayout.OnTabSelectedListener {

        private final ViewPager viewPager;
        private final WeakReference<EnhanceTabLayout> layoutRef;

        public TabSelectionHandler(ViewPager pager, EnhanceTabLayout enhanceTabLayout) {
            this.viewPager = pager;
            this.layoutRef = new WeakReference<>(enhanceTabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            EnhanceTabLayout enhanceTabLayout = layoutRef.get();
            if (enhanceTabLayout != null) {
                List<View> tabLayout = enhanceTabLayout.getCustomViewList();
                // With no custom views there is nothing to restyle, although the pager has already
                // moved.
                if (tabLayout == null || tabLayout.size() == 0) {
                    return;
                }
                for (int i = 0; i < tabLayout.size(); i++) {
                    View customView = tabLayout.get(i);
                    if (customView == null) {
                        return;
                    }
                    TextView t = customView.findViewById(R.id.tab_item_text);
                    ImageView slideLine = customView.findViewById(R.id.tab_item_indicator);

                    // Shows the selected tab's indicator and hides the rest, matching the inner
                    // listener.
                    if (i == tab.getPosition()) {
                        t.setTextSize(24);
                        slideLine.setVisibility(VISIBLE);
                    } else {
                        t.setTextSize(16);
                        slideLine.setVisibility(GONE);
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        /**
         * The listener in init ignores reselection, so the shared reselect listener is notified
         * only after setupWithViewPager has added this handler.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (reselectListener != null) {
                reselectListener.onReselect();
            }
        }
    }

    public interface OnReselectListener {
        void onReselect();
    }
}
