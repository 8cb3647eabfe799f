/*
 * Horizontal scrolling tab row tied to a ViewPager. setViewPager builds the tab views into
 * tabStrip and registers pageListener. Scroll callbacks then update selectedPosition and
 * selectionOffset, which onDraw reads to slide the indicator between tabs, while page selection
 * runs selectTab to mark the tab and center it. Red dots are kept as positions in redDots and
 * painted in the same onDraw pass. setCustomTabView must come before setViewPager, since tabs are
 * built only there; the click listener is read at click time and can be set whenever.
 */
package com.dorbebex.club.view.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashSet;
import java.util.Set;

/**
 * A row of tabs for a ViewPager: one tab per page (made by the TabProvider, or a text tab with the
 * page title), the current page's tab selected and underlined; a tap on a tab is told to the
 * OnTabClickListener and shows its page. A tab can carry a red dot.
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Tab positions carrying a dot; a Set keeps repeat calls from adding duplicates, and positions
     * with no tab are skipped when drawing.
     */
    private final Set<Integer> redDots = new HashSet<>();
    /**
     * Taken once from the constructor's context; turns the dp sizes of padding, indicator and dot
     * into px.
     */
    private final float density;
    private ViewPager viewPager;
    private TabProvider tabProvider;
    private OnTabClickListener onTabClickListener;
    private int selectedPosition;
    /**
     * Fraction from 0 toward 1 of the way from selectedPosition's tab to the next one; selectTab
     * resets it to 0.
     */
    private float selectionOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager reports the left page of the pair: halfway from page 2 to page 3 gives
            // position 2 and offset 0.5.
            selectedPosition = position;
            selectionOffset = positionOffset;
            tabStrip.invalidate();
            // The indicator is drawn in this view's onDraw, so this view must be redrawn, not only
            // the strip.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator and dots would never be
        // painted.
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.rgb(0x25, 0x6f, 0xff));
        dotPaint.setColor(Color.RED);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Makes the view of each tab.
     */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Hands tab clicks on to a listener that can be changed or dropped later.
     */
    public static class TabClickAgent implements OnTabClickListener {
        private OnTabClickListener listener;

        public TabClickAgent setListener(OnTabClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onTabClick(int position) {
            if (listener != null) {
                listener.onTabClick(position);
            }
        }
    }

    public void setCustomTabView(TabProvider provider) {
        this.tabProvider = provider;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Builds one tab per page of the pager and follows its page; null clears the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        tabStrip.removeAllViews();
        viewPager = pager;
        // The field still holds the new pager even when it has no adapter, but no tabs exist and
        // no listener is attached.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = pager.getAdapter();
        // Tabs are built from the adapter's count at this moment; if the adapter changes later,
        // setViewPager must be called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = tabProvider != null ? tabProvider.createTabView(tabStrip, i, adapter)
                    : createDefaultTabView(adapter.getPageTitle(i));
            final int position = i;
            // Replaces any click listener the provider set. A click tells the listener first, then
            // moves the pager, whose onPageSelected then runs selectTab.
            tab.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(position);
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A provider may already have attached its view to the container it was given; adding
            // it a second time would throw IllegalStateException.
            if (tab.getParent() == null) {
                tabStrip.addView(tab);
            }
        }
        selectTab(pager.getCurrentItem());
    }

    private TextView createDefaultTabView(CharSequence title) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * density);
        text.setPadding(padding, 0, padding, 0);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return text;
    }

    private void selectTab(int position) {
        selectedPosition = position;
        selectionOffset = 0;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab is centered, never left of 0: tab left 500, tab width 100 and
            // view width 400 give 500 - 150 = 350. Before layout all sizes are 0, so it scrolls to
            // 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    /**
     * Shows or hides the red dot on the tab at the position.
     */
    public void setRedDot(boolean show, int position) {
        if (show) {
            redDots.add(position);
        } else {
            redDots.remove(position);
        }
        invalidate();
    }

    /**
     * Called from the pager's page transformer while pages move: the indicator follows.
     */
    public void onPageTransform(ViewPager pager, View page, float position) {
        // The arguments are ignored; a redraw alone lets onDraw pick up the latest
        // selectedPosition and selectionOffset.
        invalidate();
    }

    public void transformPage(ViewPager pager, View page, float position) {
        onPageTransform(pager, page, position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children draw, so the indicator and dots sit under the tabs; a
        // tab with an opaque background hides them.
        super.onDraw(canvas);
        View tab = tabStrip.getChildAt(selectedPosition);
        if (tab != null) {
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = tabStrip.getChildAt(selectedPosition + 1);
            // Slides each edge toward the next tab's edge: left 0, right 100, next tab 100 to 220
            // and offset 0.5 give 50 to 160.
            if (next != null && selectionOffset > 0) {
                left += (next.getLeft() - left) * selectionOffset;
                right += (next.getRight() - right) * selectionOffset;
            }
            float height = 2 * density;
            canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
        }
        float radius = 3 * density;
        for (int position : redDots) {
            View dotted = tabStrip.getChildAt(position);
            if (dotted != null) {
                // Dot of radius 3 dp, centered two radii in from the tab's right edge and down
                // from its top.
                canvas.drawCircle(dotted.getRight() - radius * 2, dotted.getTop() + radius * 2, radius, dotPaint);
            }
        }
    }
}
