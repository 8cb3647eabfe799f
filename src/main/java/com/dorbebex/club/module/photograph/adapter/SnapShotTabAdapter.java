/*
 * Turns a list of tab descriptions into a pager of fragments and reports which page is on screen.
 * The constructor keeps the tab list and builds one fragment per recognised title up front. The
 * pager reads the count and titles from the tab list and pages from the prebuilt fragments.
 * setPrimaryItem records the current page, and destroyItem forgets it when torn down. finishUpdate
 * compares it with the page last reported and sends hide and show callbacks.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.photograph.fragment.SnapShotProjectFragment;
import com.dorbebex.club.module.photograph.fragment.SnapShotRecommendFragment;
import com.dorbebex.club.module.snapshot.fragment.SnapShotCameramanFragment;
import com.dorbebex.club.module.snapshot.fragment.SnapShotCollegeFragment;
import com.dorbebex.club.module.snapshot.fragment.SnapShotFindFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.NonNull;
import unnamed.VisibilityListener;

public class SnapShotTabAdapter extends FragmentStatePagerAdapter {

    private List<TabInfo> tabs = new ArrayList<>();
    /**
     * Null only until the constructor calls generateFragments; after that it is reused and cleared
     * on each rebuild.
     */
    private List<BaseFragment> fragments = null;
    public FragmentManager fragmentManager;
    public BaseFragment primaryFragment;

    public SnapShotTabAdapter(FragmentManager fragmentManager, List<TabInfo> list) {
        super(fragmentManager);
        // Keeps the caller's list itself rather than a copy. generateFragments never replaces it,
        // so it stays the source of the count and titles.
        tabs = list;
        this.fragmentManager = fragmentManager;
        generateFragments(list);
    }

    /**
     * For getItem to return the right page, positions in fragments must match those in tabs, so
     * each title must be one of the five names below. With titles recommend, other and college,
     * only two fragments are built, and college's lands at index 1 though its tab is at 2.
     */
    public void generateFragments(List<TabInfo> list) {
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                TabInfo ti = list.get(i);
                Logger.log(" generateFragment i " + i + " ti mTitle " + ti.title);
                // Matching ignores case, and a null title throws here.
                if (ti.title.equalsIgnoreCase("recommend")) {
                    SnapShotRecommendFragment fragment = SnapShotRecommendFragment.newInstance("recommend", i);
                    fragments.add(fragment);

                } else if (ti.title.equalsIgnoreCase("discover")) {
                    SnapShotFindFragment fragment = SnapShotFindFragment.createWithPosition("discover", i);
                    fragments.add(fragment);

                } else if (ti.title.equalsIgnoreCase("project")) {
                    SnapShotProjectFragment fragment = SnapShotProjectFragment.newInstance(i);
                    fragments.add(fragment);

                } else if (ti.title.equalsIgnoreCase("cameraman")) {
                    SnapShotCameramanFragment fragment = SnapShotCameramanFragment.newInstanceWithName("cameraman", i);
                    fragments.add(fragment);

                } else if (ti.title.equalsIgnoreCase("college")) {
                    SnapShotCollegeFragment fragment = SnapShotCollegeFragment.newInstance(i);
                    fragments.add(fragment);
                }
            }
        }
    }

    public BaseFragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Clearing the reference keeps getPrimaryFragment and finishUpdate from handing out a page
        // the pager has torn down.
        if (object == primaryFragment) {
            primaryFragment = null;
        }
    }


    /**
     * title picks the fragment type in generateFragments and is fixed; pageTitle is only what
     * getPageTitle returns and may be changed later.
     */
    public static final class TabInfo {
        public final String title;
        public String pageTitle;

        public TabInfo(String title, String pageTitle) {
            this.title = title;
            this.pageTitle = pageTitle;
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger.log("getItem fragment position " + position + " size " + tabs.size());
        // Returns the prebuilt instance, so when the pager recreates a destroyed page it gets the
        // same fragment object back rather than a new one.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).pageTitle;
    }

    /**
     * The pager passes the object returned by instantiateItem, which here is a Fragment; its
     * position is looked up in fragments when the pager asks, such as after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on page objects being BaseFragment instances, as every entry in
        // fragments is.
        primaryFragment = (BaseFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /** The page last told that it is shown. */
    private BaseFragment shownFragment;

    /**
     * Once the pages are added, the page shown and the one it replaces are told, as
     * BasePageSelectorAdapter tells its pages; the project page loads on its first show.
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        // This is an identity check, so repeated finishUpdate calls while the same page stays
        // current send no callbacks.
        if (shownFragment != primaryFragment) {
            if (shownFragment instanceof VisibilityListener) {
                ((VisibilityListener) shownFragment).setUserVisible(false);
                ((VisibilityListener) shownFragment).onVisibilityChanged(false, fragments.indexOf(shownFragment), false);
            }
            // The last argument passed to onVisibilityChanged is true only when no page has been
            // reported yet, as on the first show.
            if (primaryFragment instanceof VisibilityListener) {
                ((VisibilityListener) primaryFragment).setUserVisible(true);
                ((VisibilityListener) primaryFragment).onVisibilityChanged(true, fragments.indexOf(primaryFragment), shownFragment == null);
            }
            shownFragment = primaryFragment;
        }
    }
}
