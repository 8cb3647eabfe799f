/*
 * Hosts a tab strip over a view pager whose pages are described by a list of MineSubTabBean passed
 * in through the arguments. onCreate must read that list into tabs before initView builds the
 * pager adapter from it and links the SmartTabLayout to the pager. The data and network callbacks
 * are empty, so this fragment loads nothing itself.
 */
package com.dorbebex.club.module.mine.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.base.MineBaseFragment;
import com.dorbebex.club.module.mine.base.MineSubTabFragmentPagerAdapter;
import com.dorbebex.club.module.mine.base.MineTabViewPager;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.view.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.HttpResponse;

public class MineVoteTabFragment extends MineBaseFragment {

    public MineTabViewPager viewPager;
    public List<MineSubTabBean> tabs;
    public MineSubTabFragmentPagerAdapter pagerAdapter;

    public static MineVoteTabFragment newInstance(List<MineSubTabBean> fragments) {
        MineVoteTabFragment fragment = new MineVoteTabFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be an ArrayList of Parcelable beans; any other
        // list type throws ClassCastException.
        bundle.putParcelableArrayList("fragments", (ArrayList<? extends Parcelable>) fragments);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public int bindingView() {
        return R.layout.fans_mine_vote_tab_fragment;
    }

    @Override
    public void initView() {

        viewPager = (MineTabViewPager) $(R.id.hw_viewpager);
        // Needs tabs already set by onCreate; a null list would fail at the size call below.
        pagerAdapter =
                new MineSubTabFragmentPagerAdapter(getChildFragmentManager(), mContext, tabs);
        // A limit of tabs.size() keeps every tab page alive once it has been created, so switching
        // tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(pagerAdapter);
        SmartTabLayout myTab = (SmartTabLayout) $(R.id.viewpagertab);
        myTab.setViewPager(viewPager);
    }

    @Override public void widgetClick(View view) {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The saved bundle is emptied before super.onCreate, so nothing saved is restored through
        // it.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        // Expects arguments from newInstance; without them getArguments returns null and this line
        // throws.
        tabs = bundle.getParcelableArrayList("fragments");
    }

    @Override public void initData() {

    }

    @Override public void loadDataError(HttpResponse<String> pResponse, String tag) {

    }

    @Override public void loadDataSuccess(HttpResponse<String> pResponse, String tag) {

    }

    @Override public void networkNotConnected() {
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override public Toolbar initToolbar() {
        return null;
    }
}
