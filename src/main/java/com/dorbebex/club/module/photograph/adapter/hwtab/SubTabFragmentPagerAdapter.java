package com.dorbebex.club.module.photograph.adapter.hwtab;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.dorbebex.ui_agent.UiKitSubTabWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import androidx.fragment.app.FragmentTransaction;

/**
 * A FragmentPagerAdapter
 */
@NBSInstrumented
public class SubTabFragmentPagerAdapter extends FragmentPagerAdapter
        implements HwSubTabListener, ViewPager.OnPageChangeListener {
    /**
     * The index of each item here is both its pager position and its sub-tab position, so both
     * kinds of add must insert at the same index.
     */
    private final ArrayList<SubTabItem> tabs = new ArrayList<>();

    private final UiKitSubTabWidget subTabWidget;

    private final ViewPager viewPager;

    private int scrollState;

    private int previousScrollState;

    /**
     * A constructor for the SubTabFragmentPagerAdapter
     *
     * @param manager The FragmentManager that will interact with the fragments
     * @param context A Context for the SubTabFragmentPagerAdapter
     * @param vp A ViewPager associated with this adapter
     * @param subTabWidget A SubTabWidget associated with viewpager
     */
    public SubTabFragmentPagerAdapter(FragmentManager manager, Context context,
                                      ViewPager vp, UiKitSubTabWidget subTabWidget) {
        super(manager);
        this.subTabWidget = subTabWidget;
        viewPager = vp;
        // Both constructors attach the adapter and the page listener themselves, so callers must
        // not set another adapter or page listener on vp, or the tabs stop following the pages.
        vp.setAdapter(this);
        vp.setOnPageChangeListener(this);
    }


    /**
     * A constructor for the SubTabFragmentPagerAdapter
     *
     * @param manager The FragmentManager that will interact with the fragments
     * @param vp A ViewPager associated with this adapter
     * @param subTabWidget A SubTabWidget associated with viewpager
     */
    public SubTabFragmentPagerAdapter(FragmentManager manager, ViewPager vp,
                                      UiKitSubTabWidget subTabWidget) {
        super(manager);
        this.subTabWidget = subTabWidget;
        viewPager = vp;
        vp.setAdapter(this);
        vp.setOnPageChangeListener(this);
    }


    /**
     * Add subTab that wraps the class to be instantiated for this tab's content,
     * the SubTab and the tab content, and give the subtab a tag.
     *
     * @param subTab The SubTab that represents this tab
     * @param clz The Fragment that will go into the pager
     * @param args Optional arguments for the Fragments
     * @param firstSelected Whether select te subtab first
     */
    public void addSubTab(HwSubTab subTab, Fragment clz, Bundle args, boolean firstSelected) {
        // Arguments are set only on a fragment that is not yet attached, since setting them on an
        // added fragment throws.
        if (!clz.isAdded() && !clz.isDetached()) {
            clz.setArguments(args);
        }
        SubTabItem subTabItem = new SubTabItem(clz, args);
        subTab.setTag(subTabItem);

        // A listener a caller has already set on the sub-tab is kept; otherwise taps go to
        // onSubTabSelected.
        if (subTab.getCallback() == null) {
            subTab.setSubTabListener(this);
        }
        tabs.add(subTabItem);
        // The pager is refreshed before the widget gets the tab; the positional add below does the
        // reverse.
        notifyDataSetChanged();
        subTabWidget.addSubTab(subTab, firstSelected);
    }

    /**
     * Add subTab that wraps the class to be instantiated for this tab's content,
     * the SubTab and the tab content, and give the subtab a tag.
     *
     * @param subTab The SubTab that represents this tab
     * @param position The position of the tab
     * @param clz The Fragment that will go into the pager
     * @param args Optional arguments for the Fragments
     * @param firstSelected Whether select te subtab first
     */
    public void addSubTab(HwSubTab subTab, int position, Fragment clz,
                          Bundle args, boolean firstSelected) {
        if (!clz.isAdded() && !clz.isDetached()) {
            clz.setArguments(args);
        }
        SubTabItem subTabItem = new SubTabItem(clz, args);
        subTab.setTag(subTabItem);
        if (subTab.getCallback() == null) {
            subTab.setSubTabListener(this);
        }
        tabs.add(position, subTabItem);
        subTabWidget.addSubTab(subTab, position, firstSelected);
        notifyDataSetChanged();
    }

    /**
     * fragment Position when the subTab changed
     */
    @Override
    public Fragment getItem(int position) {
        return SubTabItem.getFragment(tabs.get(position));
    }

    /**
     * Return the number of subTab
     */
    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * When ViewPager of scroll state changes
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Keeps the last two scroll states; neither is read in this class.
        previousScrollState = scrollState;
        scrollState = state;
    }

    /**
     * When ViewPager scroll,set the position offset
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        subTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    /**
     * When ViewPager of selected is changed,set the subTab of index selected
     *
     * @param position The position of the tab selected
     */
    @Override
    public void onPageSelected(int position) {
        // The enter and exit calls bracket the selection and must stay paired.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        subTabWidget.setSubTabSelected(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }


    /**
     * Set anSubTab selected when you click a new tab
     *
     * @param subTab The subTab that was selected
     * @param ft A FragmentTransaction for queuing fragment operations to execute at once
     */
    @Override
    public void onSubTabSelected(HwSubTab subTab, FragmentTransaction ft) {
        if (subTab.getTag() instanceof SubTabItem) {
            SubTabItem subTabItem = (SubTabItem) subTab.getTag();
            // Matches by identity, so only the SubTabItem put on the tag by addSubTab selects a
            // page; a sub-tab whose item is not in the list does nothing.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) == subTabItem) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * Triggered when reselected
     *
     * @param subTab The subTab that was reselected.
     * @param ft A FragmentTransaction for queuing fragment operations to execute at once
     */
    @Override
    public void onSubTabReselected(HwSubTab subTab, FragmentTransaction ft) {
    }

    /**
     * Triggered when unselected
     *
     * @param subTab The subTab that was unSelected.
     * @param ft A FragmentTransaction for queuing fragment operations to execute at once
     */
    @Override
    public void onSubTabUnselected(HwSubTab subTab, FragmentTransaction ft) {
    }
    /**
     * A plain FragmentPagerAdapter finds pages by position, not by fragment object, so a fragment
     * already created for this position may stay on screen after the swap.
     */
    public void setItem(Fragment clz, int position) {
        SubTabItem item = tabs.get(position);
        item.setFragment(clz);
        notifyDataSetChanged();
    }


    /**
     * This class wraps the fragment content Fragment and its arguments
     */
    public static final class SubTabItem {
        private Fragment fragment;

        private final Bundle arguments;

        /**
         * A constructor for the SubTabItem class
         *
         * @param fragment The Fragment to instantiate
         * @param arguments Optional arguments for the Fragment
         */
        public SubTabItem(Fragment fragment, Bundle arguments) {
            this.fragment = fragment;
            this.arguments = arguments;
        }

        /**
         * Static accessor; a null item throws NullPointerException.
         */
        public static Fragment  getFragment(SubTabItem subTabItem){
            return subTabItem.fragment;
        }

        public Bundle getArguments() {
            return arguments;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
