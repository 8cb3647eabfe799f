/*
 * Serves a fixed list of fragments as ViewPager pages, with tab titles taken from a second list at
 * the same index.
 */
package com.dorbebex.club.module.petalshop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import unnamed.Logger2;

public class PetalShopGiftPagerAdapter extends FragmentPagerAdapter {
    public List<String> titles;
    public List<Fragment> fragments;
    public final Context context; 

    public PetalShopGiftPagerAdapter(FragmentManager fragmentManager, Context context, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Logger2.debug("tabInfoList = " + position);
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must have at least as many entries,
        // or getPageTitle throws for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Simply delegates to FragmentPagerAdapter, which reuses a fragment already attached for
        // this position instead of calling getItem again.
        return super.instantiateItem(container, position);
    } 

   
}
