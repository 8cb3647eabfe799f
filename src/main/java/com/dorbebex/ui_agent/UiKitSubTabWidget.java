/*
 * A sub-tab bar built from plain views: a horizontally scrolling row of TextView titles above a
 * colored indicator line. A list of HwSubTab objects is kept in step with the title views by
 * index. addSubTab inserts into both lists, renumbers the tabs and shifts the selected index. A
 * title tap or setSubTabSelected updates the selected state, moves the indicator and fires the tab
 * callbacks. setSubTabScrollingOffsets slides the indicator between tabs while pages are dragged.
 */
package com.dorbebex.ui_agent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's row of sub-tabs: a scrolling row of tab titles (its first child) over an indicator
 * line (its second child). A tap selects a tab and tells the tabs' listeners which tab was left,
 * selected or selected again.
 */
public class UiKitSubTabWidget extends LinearLayout {
    private final HorizontalScrollView scroller;
    private final LinearLayout content;
    private final View indicator;
    /**
     * Kept in the same order as content's children, so index i here is the title view at index i.
     */
    private final List<HwSubTab> tabs = new ArrayList<>();
    /**
     * The value is -1 until a tab is selected. getSubTabAt(-1) returns null, so the first
     * selection fires no unselect callback.
     */
    private int selected = -1;
    private boolean blurEnable;

    public UiKitSubTabWidget(Context context) {
        this(context, null);
    }

    public UiKitSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        scroller.addView(content);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicator = new View(context);
        indicator.setBackgroundColor(Color.rgb(0x25, 0x6f, 0xff));
        // Converts 2 dp to pixels; at density 3.0 the line is 6 px high. The line's width starts
        // at 0 and is set by moveIndicator.
        int lineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        addView(indicator, new LayoutParams(0, lineHeight));
    }

    public HwSubTab newSubTab(CharSequence text) {
        return new HwSubTab(text);
    }

    public void addSubTab(HwSubTab tab, boolean setSelected) {
        addSubTab(tab, tabs.size(), setSelected);
    }

    public void addSubTab(HwSubTab tab, int position, boolean setSelected) {
        // position must lie between 0 and the tab count, or ArrayList.add throws before any view
        // is added.
        tabs.add(position, tab);
        TextView title = new TextView(getContext());
        title.setText(tab.getText());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        // The index is looked up at tap time rather than captured. A tab inserted earlier in the
        // row later on therefore doesn't make this title select the wrong tab.
        title.setOnClickListener(v -> setSubTabSelected(tabs.indexOf(tab)));
        content.addView(title, position);
        // Every tab is renumbered, because an insertion shifts all later tabs by one.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setPosition(i);
        }
        // Keeps the selection on the same tab. Inserting at 1 while tab 2 is selected moves the
        // selection to 3.
        if (selected >= position) {
            selected++;
        }
        if (setSelected) {
            // This runs after the index shift, so the previously selected tab is still found and
            // gets its unselect callback.
            setSubTabSelected(position);
        }
    }

    public int getSubTabCount() {
        return tabs.size();
    }

    public HwSubTab getSubTabAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public int getSelectedSubTabPosition() {
        return selected;
    }

    /**
     * The row that holds the tabs' title views, in order.
     */
    public LinearLayout getSubTabContentView() {
        return content;
    }

    /**
     * Selects the tab at the position and tells the listeners.
     */
    public void setSubTabSelected(int position) {
        // Out-of-range positions, including -1, are ignored without any callback.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        HwSubTab tab = tabs.get(position);
        // Selecting the current tab again fires only onSubTabReselected; the selected state and
        // the indicator stay as they are.
        if (position == selected) {
            if (tab.getCallback() != null) {
                tab.getCallback().onSubTabReselected(tab, null);
            }
            return;
        }
        // The old tab is read before selected changes, so it can be told it was left.
        HwSubTab old = getSubTabAt(selected);
        selected = position;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only the title whose view index equals the new position is marked selected.
            content.getChildAt(i).setSelected(i == position);
        }
        // An offset of 0 puts the line exactly under the tab. Titles not yet laid out have left
        // and width 0, so the line stays zero-width until it is moved again.
        moveIndicator(position, 0f);
        // The unselect callback fires before the select callback, and both receive null as their
        // second argument.
        if (old != null && old.getCallback() != null) {
            old.getCallback().onSubTabUnselected(old, null);
        }
        if (tab.getCallback() != null) {
            tab.getCallback().onSubTabSelected(tab, null);
        }
    }

    /**
     * Moves the indicator while the pages are dragged: offset (0 to 1) of the way to the next tab.
     */
    public void setSubTabScrollingOffsets(int position, float offset) {
        moveIndicator(position, offset);
    }

    private void moveIndicator(int position, float offset) {
        View tab = content.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float width = tab.getWidth();
        View next = content.getChildAt(position + 1);
        if (next != null && offset > 0) {
            // The line's position and width are interpolated linearly. Tab at left 0 with width
            // 100, next tab at left 100 with width 140, offset 0.5: the result is left 50 and
            // width 120.
            left += (next.getLeft() - left) * offset;
            width += (next.getWidth() - width) * offset;
        }
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.width = (int) width;
        // A title's left is measured inside the scrolled row, so the current scroll is subtracted
        // to place the line in this widget's coordinates. The line doesn't follow later scrolling
        // until it is moved again.
        params.leftMargin = (int) left - scroller.getScrollX();
        indicator.setLayoutParams(params);
    }

    /**
     * Whether the row shows a blurred background (kept for the pages that ask for it; the row
     * draws its own background either way).
     */
    public void setBlurEnable(boolean blurEnable) {
        this.blurEnable = blurEnable;
    }

    public boolean isBlurEnable() {
        return blurEnable;
    }
}
