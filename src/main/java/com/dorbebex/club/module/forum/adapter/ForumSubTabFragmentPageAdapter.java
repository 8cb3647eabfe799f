/*
 * Feeds a fragment pager with one ForumPageFragment per plate in plates, titled with the plate's
 * name. Each new fragment gets the plate and its index as serialized arguments and shares the
 * adapter's toggle listener as its parent listener.
 */
package com.dorbebex.club.module.forum.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.module.forum.fragment.ForumPageFragment;
import com.dorbebex.club.module.recommend.adapter.BasePageSelectorAdapter;

import java.util.List;

import unnamed.NonNull;
import unnamed.ToggleContract;

public class ForumSubTabFragmentPageAdapter extends BasePageSelectorAdapter {
    public List<PlateItemInfo> plates;
    public ToggleContract.Toggle listener;

    public ForumSubTabFragmentPageAdapter(FragmentManager fm, List<PlateItemInfo> plateItemInfos, ToggleContract.Toggle listener) {
        super(fm);
        this.plates = plateItemInfos;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null plate list gives zero pages, so getItem and getPageTitle are never called on it.
        return plates != null ? plates.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager to treat every existing page as removed on
        // notifyDataSetChanged, so pages are rebuilt whenever the plate list changes.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return newPageFragment(plates.get(position), position, listener);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return plates.get(position).getName();
    }

    public static BaseFragment newPageFragment(PlateItemInfo model, int index, ToggleContract.Toggle parentListener) {
        ForumPageFragment fragment = new ForumPageFragment();
        fragment.setParentListener(parentListener);
        // A freshly constructed fragment is neither added nor detached, so the arguments are
        // always set here.
        if (!fragment.isAdded() && !fragment.isDetached()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("PlateItemInfo", model);
            bundle.putInt("position", index);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
