/*
 * Shows a list of MineSubTabBean pages in a swipeable pager, with a sub-tab widget and two tab
 * strips kept in step with it. The factories put the list, and optionally a start index, into the
 * fragment arguments. onCreate reads them into tabs and tabType. initView depends on tabs being
 * filled: it builds one sub-tab per entry, sizes the tab strip, attaches the pager adapter and
 * jumps to tabType. Picking a sub-tab moves the pager through onSubTabSelected, and
 * pageChangeListener forwards pager changes to the adapter until onDestroy detaches it.
 */
package com.dorbebex.club.module.mine.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.base.listener_agents.OnPageChangeListenerAgent;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;
import com.dorbebex.club.widget.CommonTabLayout;
import com.dorbebex.ui_agent.UiKitSubTabWidget;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnSubTabSelectListener;
import unnamed.UserSession;

/**
 * 我的关注
 */
public class MineTabFragment extends BaseFragment implements OnSubTabSelectListener {
    public MineTabViewPager viewPager;
    public CommonTabLayout tabLayout;
    public OnPageChangeListenerAgent pageChangeListener;
    /**
     * Index of the page opened first. It comes from the "tabtype" argument and is 0 when the
     * fragment was made with newInstance.
     */
    public int tabType = 0;
    public UiKitSubTabWidget subTabWidget;

    public static MineTabFragment newInstance(List<MineSubTabBean> fragments) {
        MineTabFragment contentFragment = new MineTabFragment();
        Bundle data = new Bundle();
        // The caller must pass an ArrayList, because any other List type fails this cast with a
        // ClassCastException.
        data.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) fragments);
        contentFragment.setArguments(data);
        return contentFragment;
    }

    public static MineTabFragment newInstanceWithType(List<MineSubTabBean> fragments,int type) {
        MineTabFragment contentFragment = new MineTabFragment();
        Bundle data = new Bundle();
        data.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) fragments);
        data.putInt("tabtype", type);
        contentFragment.setArguments(data);
        return contentFragment;
    }

    public MineSubTabFragmentPagerAdapter pagerAdapter;
    public List<MineSubTabBean> tabs;

    public MineTabFragment() {
        // Created here so that it already exists when initView gives it the adapter and when
        // onDestroy clears it.
        pageChangeListener = new OnPageChangeListenerAgent();
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_tab;
    }

    @Override
    public void initView() {
        tabLayout = $(R.id.hw_tab_layout);
        viewPager = $(R.id.hw_viewpager);
        subTabWidget = (UiKitSubTabWidget)$(R.id.hw_subtab_widget);
        subTabWidget.setBlurEnable(true);

        for (int i = 0; i < tabs.size(); i++) {
            HwSubTab subTab = subTabWidget.newSubTab(tabs.get(i).getTitle());
            bindSubTab(i == 0, subTab, i);
        }
        subTabWidget.getChildAt(0).setBackground(getResources().getDrawable(R.color.white));
        subTabWidget.getChildAt(1).setBackground(getResources().getDrawable(R.color.white));
        if (tabs == null) {
            return;
        }
        int tabCount = tabs.size();

        ViewGroup.LayoutParams sparams = tabLayout.getLayoutParams();
        // Strip width in dp is 36 per tab plus 24 for each gap, counting both outer edges, so 3
        // tabs give 3*36 + 4*24 = 204.
        float tabWidth = tabCount * 36 + ( tabCount + 1 ) * 24;
        sparams.width = UserSession.dpToPx(mContext,tabWidth);
        tabLayout.setLayoutParams(sparams);

        // For 2 or 3 tabs the strip is split evenly (2 tabs: 144 / 2 = 72; 3 tabs: 204 / 3 = 68).
        // For any other count, each tab is given the whole strip width.
        if (tabCount == 2) {
            tabWidth /= 2;
        } else if (tabCount == 3) {
            tabWidth /= 3;
        }

        tabLayout.setTabWidth(tabWidth);
        if (tabCount == 1) {
            tabLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new MineSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, tabs);
        // A limit equal to the page count keeps every page alive off screen, so pages are not
        // rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(pagerAdapter);
        // The agent forwards page-change events to the adapter, and onDestroy clears this link.
        pageChangeListener.setListener(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        tabLayout.setViewPager(viewPager);

        SmartTabLayout mTab = $(R.id.viewpagertab);
        mTab.setViewPager(viewPager);
        if (tabType < tabs.size() || tabType != 0) {
            tabLayout.setCurrentTab(tabType);
            viewPager.setCurrentItem(tabType);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved bundle is emptied before super.onCreate sees it, so the pages are rebuilt only
        // from the arguments.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when no context is set yet, because initView passes
        // mContext to dpToPx and to the adapter.
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        // Requires the arguments set by newInstance or newInstanceWithType.
        tabs = bundle.getParcelableArrayList("fragments");
        tabType = bundle.getInt("tabtype", 0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_tabs);
    }

    @Override
    public void onDestroy() {
        if (pageChangeListener != null) {
            pageChangeListener.setListener(null);
        }
        super.onDestroy();
    }

    @Override
    public int initTitle() {
        return R.string.my_follow;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void onSubTabSelected(HwSubTab tab, androidx.fragment.app.FragmentTransaction trans) {
        // Sub-tabs were added in list order, so a sub-tab's position is also its pager page index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onSubTabReselected(HwSubTab tab, androidx.fragment.app.FragmentTransaction trans) {
    }

    @Override
    public void onSubTabUnselected(HwSubTab tab, androidx.fragment.app.FragmentTransaction trans) {
    }

    /**
     * Adds tab to the widget with this fragment as its listener. A tab that already has a callback
     * is skipped, so it is not bound twice. The widget tag is overwritten on each call, so after
     * initView's loop over 3 tabs it holds 2.
     */
    public final void bindSubTab(boolean selected, HwSubTab tab, int index) {
        if (tab.getCallback() != null) {
            return;
        }
        tab.setSubTabListener(this);
        subTabWidget.setTag(index);
        subTabWidget.addSubTab(tab, selected);
    }
}
