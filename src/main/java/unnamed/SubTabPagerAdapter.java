/*
 * Keeps a SubTabWidget and a ViewPager in step through one ordered list of TabInfo entries. An
 * entry's index is both its tab position and its page position. Adding or removing a tab changes
 * the list, then the widget, then calls notifyDataSetChanged so the pager recounts. Selecting a
 * tab finds its TabInfo through the tab's tag and moves the pager there. Pager scrolling and
 * selection are sent back to the widget.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.widget.SubTabWidget;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class SubTabPagerAdapter extends FragmentPagerAdapter implements SubTabWidget.SubTabListener, ViewPager.OnPageChangeListener {
    public static final int INITIAL_CAPACITY = 10;
    /**
     * The index in this list is the page index the pager uses, so it must match the widget's tab
     * order.
     */
    public final ArrayList<TabInfo> tabs = new ArrayList<>(10);
    public final SubTabWidget tabWidget;
    public final ViewPager viewPager;

    /**
     * Building the adapter registers it as the pager's adapter and page listener, so no other
     * wiring is needed.
     */
    public SubTabPagerAdapter(Activity activity, ViewPager viewPager, SubTabWidget tabWidget) {
        super(activity.getFragmentManager());
        this.tabWidget = tabWidget;
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Same wiring as above, but with a fragment manager supplied by the caller.
     */
    public SubTabPagerAdapter(FragmentManager supportFragmentManager, Context context, ViewPager viewPager, SubTabWidget tabWidget) {
        super(supportFragmentManager);
        this.tabWidget = tabWidget;
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        viewPager.setOnPageChangeListener(this);
    }

    public void addTabAt(SubTabWidget.SubTab tab, int position, Fragment fragment, Bundle args, boolean currentTabPositionSetted) {
        if (tab == null || fragment == null) {
            return;
        }
        // Arguments are only set on a fragment that is neither added nor detached.
        if (!fragment.isAdded() && !fragment.isDetached()) {
            fragment.setArguments(args);
        }
        TabInfo tabInfo = new TabInfo(fragment, args);
        // The tag links the tab to its entry, so selectTab can find the page index later.
        tab.setTag(tabInfo);
        if (tab.getCallback() == null) {
            tab.setSubTabListener(this);
        }
        // position must lie within 0 to size, or ArrayList.add throws before the widget is
        // changed.
        tabs.add(position, tabInfo);
        tabWidget.addSubTab(tab, position, currentTabPositionSetted);
        notifyDataSetChanged();
        // The insert may shift indices. For example, with the selected tab at 1, inserting at 0
        // moves it to 2, and selectTab moves the pager to 2.
        if (currentTabPositionSetted || tabWidget.getSelectedSubTab() == null) {
            return;
        }
        selectTab(tabWidget.getSelectedSubTab());
    }

    public void addTab(SubTabWidget.SubTab tab, Fragment fragment, Bundle args, boolean currentTabPositionSetted) {
        if (tab == null || fragment == null) {
            return;
        }
        if (!fragment.isAdded() && !fragment.isDetached()) {
            fragment.setArguments(args);
        }
        TabInfo info = new TabInfo(fragment, args);
        tab.setTag(info);
        if (tab.getCallback() == null) {
            tab.setSubTabListener(this);
        }
        tabs.add(info);
        tabWidget.addSubTab(tab, currentTabPositionSetted);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    public Fragment getFragment(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return TabInfo.fragmentOf(tabs.get(position));
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public int getCount() {
        return tabs.size();
    }

    public void clearTabs() {
        tabs.clear();
        tabWidget.removeAllSubTabs();
        notifyDataSetChanged();
    }

    public void removeTab(int position) {
        // Removes the entry from the list first, then the widget tab at the same position, so both
        // keep matching indices.
        tabs.remove(position);
        tabWidget.removeSubTab(tabWidget.getSubTabAt(position));
        notifyDataSetChanged();
    }

    public void onSubTabUnselected(SubTabWidget.SubTab tab, FragmentTransaction ft) {
    }

    public void onSubTabSelected(SubTabWidget.SubTab tab, FragmentTransaction ft) {
        selectTab(tab);
    }

    public void onSubTabReselected(SubTabWidget.SubTab tab, FragmentTransaction ft) {
    }

    public void onSubTabRemoved(SubTabWidget.SubTab tab) {
        if (tab == null) {
            return;
        }
        // The widget's own position for the tab picks the list entry to remove.
        int index = tab.getPosition();
        removeTab(index);
    }

    public final void selectTab(SubTabWidget.SubTab subTab) {
        if (subTab.getTag() instanceof TabInfo) {
            TabInfo tabInfo = (TabInfo) subTab.getTag();
            for (int i = 0; i < tabs.size(); i++) {
                // Compared by identity, so only the exact entry stored in the tag matches, and its
                // index becomes the current page.
                if (tabs.get(i) == tabInfo) {
                    notifyDataSetChanged();
                    viewPager.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * Replaces the fragment shown at one page but keeps that entry's arguments.
     */
    public void setFragmentAt(Fragment f, int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        tabs.get(position).setFragment(f);
        notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the swipe progress to the widget so its indicator follows the pages.
        tabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // The instrumentation enter and exit calls wrap the widget update.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        tabWidget.setSubTabSelected(position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static final class TabInfo {
        public final Bundle arguments;
        public Fragment fragment;

        public TabInfo(Fragment fragment, Bundle arguments) {
            this.fragment = fragment;
            this.arguments = arguments;
        }

        /**
         * Static accessor that reads the entry's current fragment, which setFragment may have
         * replaced.
         */
        public static Fragment fragmentOf(TabInfo tabInfo) {
            return tabInfo.fragment;
        }

        public void setFragment(Fragment f) {
            fragment = f;
        }

        public Bundle getArguments() {
            return arguments;
        }
    }
}
