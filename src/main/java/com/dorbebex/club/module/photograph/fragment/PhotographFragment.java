/*
 * Builds a tabbed pager of five child pages. initView lists the tabs as key and title pairs and
 * hands them to a SnapShotTabAdapter. It then links a TabLayout to the pager. Nothing else is
 * loaded, so initData stays empty.
 */
package com.dorbebex.club.module.photograph.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorbebex.club.R;
import com.dorbebex.club.module.photograph.adapter.SnapShotTabAdapter;
import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;
import com.dorbebex.club.module.recommend.base.TabClickRefreshChildFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceUtils;

/**
 * The photography sub tab of the first page: recommended photos, discover, projects,
 * photographers and the college, each a page of its own under its tab.
 */
public class PhotographFragment extends SubTabClickRefreshChildFragment {

    public ViewPager viewPager;
    public SnapShotTabAdapter adapter;

    public static PhotographFragment newInstance(int position) {
        PhotographFragment fragment = new PhotographFragment();
        // The position is stored through the base class helper, not in a field of this class.
        TabClickRefreshChildFragment.putPosition(fragment, position);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_photograph;
    }

    @Override
    public void initView() {
        List<SnapShotTabAdapter.TabInfo> tabs = new ArrayList<>();
        tabs.add(new SnapShotTabAdapter.TabInfo("recommend", ResourceUtils.getString(R.string.photograph_tab_recommend)));
        tabs.add(new SnapShotTabAdapter.TabInfo("discover", ResourceUtils.getString(R.string.photograph_tab_discover)));
        tabs.add(new SnapShotTabAdapter.TabInfo("project", ResourceUtils.getString(R.string.photograph_tab_project)));
        tabs.add(new SnapShotTabAdapter.TabInfo("cameraman", ResourceUtils.getString(R.string.photograph_tab_cameraman)));
        tabs.add(new SnapShotTabAdapter.TabInfo("college", ResourceUtils.getString(R.string.photograph_tab_college)));
        viewPager = $(R.id.photograph_viewpager);
        // The child fragment manager ties the pages to this fragment, so they are managed with it
        // rather than with the activity.
        adapter = new SnapShotTabAdapter(getChildFragmentManager(), tabs);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = $(R.id.photograph_tabs);
        // setupWithViewPager rebuilds the tabs from the adapter. That is why titles are set only
        // after it, by index, in the order of the list above.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.getTabAt(i).setText(tabs.get(i).pageTitle);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
    }
}
