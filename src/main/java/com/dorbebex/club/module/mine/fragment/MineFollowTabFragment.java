/*
 * Hosts the follow pages in a ViewPager whose pages come from a list of sub-tab beans passed in
 * the arguments, with a SmartTabLayout strip bound to the pager. onCreate reads the list and an
 * optional tab type from the arguments. initView then builds the pager adapter from that list, and
 * skips setup when the list is missing. Selecting a sub tab moves the pager to that position,
 * while the page callbacks record the selected index and the last two scroll states.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.dorbebex.club.module.mine.base.MineTabViewPager;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.dorbebex.club.widget.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnSubTabSelectListener;

/**
 * 我关注的tab fr
 */
@NBSInstrumented
public class MineFollowTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnSubTabSelectListener {
    public CommonTabLayout tabLayout;
    public MineTabViewPager viewPager;
    /**
     * Bundle key under which onSaveInstanceState stores selectedIndex.
     */
    public String prevSelIndexKey = "PREV_SELINDEX";
    public MineSubTabFragmentPagerAdapter pagerAdapter;
    public List<MineSubTabBean> subTabs;
    public int selectedIndex = 0;
    public int scrollState;
    public int previousScrollState;
    public int tabType = 0;

    /**
     * The cast requires the list to be an ArrayList; any other List type throws
     * ClassCastException. The tab type is left out, so onCreate reads its default of 0.
     */
    public static MineFollowTabFragment createWithSubTabs(List<MineSubTabBean> subTabs) {
        MineFollowTabFragment fr = new MineFollowTabFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) subTabs);
        fr.setArguments(args);
        return fr;
    }

    public static MineFollowTabFragment createWithSubTabsAndType(List<MineSubTabBean> subTabs, int type) {
        MineFollowTabFragment fr = new MineFollowTabFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) subTabs);
        args.putInt("tabtype", type);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_tab_message;
    }

    @Override
    public void initData() {

    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return R.string.my_follow;
    }

    @Override
    public void initView() {
        tabLayout = $(R.id.hw_tab_layout);
        viewPager = $(R.id.hw_viewpager);
        SmartTabLayout viewPagerTab = $(R.id.viewpagertab);
        if (subTabs == null) {
            return;
        }
        pagerAdapter = new MineSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, subTabs);
        // Keeps every page alive off screen: with 3 sub tabs the limit is 3, so switching tabs
        // does not recreate a page.
        viewPager.setOffscreenPageLimit(subTabs.size());
        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        // The back layout finishes the host activity.
        if (id == R.id.back_layout) {
            getActivity().finish();
        }
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getInstance().getString(R.string.page_name_tabs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing the bundle before super.onCreate means nothing saved earlier, including
        // selectedIndex, is passed on; the state is rebuilt from the arguments.
        if (null != savedInstanceState) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle args = getArguments();
        // getArguments must be non-null, so the fragment has to be built by a factory method. A
        // missing list leaves subTabs null, which initView checks.
        subTabs = args.getParcelableArrayList("fragments");
        tabType = args.getInt("tabtype", 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Moves the current state into previousScrollState before storing the new one, so the pair
        // holds the last two states.
        previousScrollState = scrollState;
        scrollState = i;
    }

    @Override
    public void onPageSelected(int i) {
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        selectedIndex = i;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(prevSelIndexKey, selectedIndex);
    }

    @Override
    public void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction ft) {
        // Sub-tab positions map one to one onto pager items.
        viewPager.setCurrentItem(hwSubTab.getPosition());
    }

    @Override
    public void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction ft) {

    }

    @Override
    public void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction ft) {

    }
}
