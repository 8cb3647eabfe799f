/*
 * Pager adapter for the ranking tabs, with one tab per entry in fragmentData. Each tab is a list
 * fragment that gets that entry's type and its tab position as arguments, and the entry's name is
 * the tab title.
 */
package com.dorbebex.club.module.recommend.ranking.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.recommend.ranking.bean.RakingFragmentBean;
import com.dorbebex.club.module.recommend.ranking.fragment.RakingListfragment;

import java.util.List;

/**
 * 描述：排名ListFragment    - adapter
 */
public class RakingTabfragmentPageAdapter  extends FragmentPagerAdapter {
    /**
     * Drives the page count, the titles and the fragment type for each position.
     */
    public List<RakingFragmentBean> fragmentData;
    public Context context;


    public RakingTabfragmentPageAdapter(FragmentManager fragmentManager,Context context, List<RakingFragmentBean> fragmentData) {
        super(fragmentManager);
        this.fragmentData = fragmentData;
        this.context =context;

    }
    //设置fragment
    public static  BaseFragment createFragment( List<RakingFragmentBean> data,int position){
        RakingListfragment  fragment =null;
        Bundle bundle = new Bundle();
        switch (data.get(position).getType()){
            case "mounth":
                fragment =   RakingListfragment.newInstance();
                bundle.putString("type", "mounth");
                bundle.putInt("position",position);
                fragment.setArguments(bundle);
                break;
            case "year":
                fragment =    RakingListfragment.newInstance();
                bundle.putString("type", "year");
                bundle.putInt("position",position);
                fragment.setArguments(bundle);

                break;
            case "all":
                fragment =    RakingListfragment.newInstance();
                bundle.putString("type", "all");
                bundle.putInt("position",position);
                fragment.setArguments(bundle);
                break;
        }

        return fragment;
    }




    @Override
    public int getItemPosition(Object object) throws ClassCastException {
        // FragmentPagerAdapter passes the Fragment object here; its tab position is the one
        // createFragment put in its arguments (the tag its view carries).
        return ((Fragment) object).getArguments().getInt("position");

    }

    @Override
    public int getCount() {
        // One page per entry; an empty list gives no pages.
        return fragmentData.size();
    }

    @Override
    public Fragment getItem(int position) {
         return createFragment(fragmentData, position);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return  fragmentData.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter calls getItem only when no fragment for this position is already
        // attached, so createFragment runs once per tab while the fragment manager keeps it.
        return super.instantiateItem(container, position);
    }
}
