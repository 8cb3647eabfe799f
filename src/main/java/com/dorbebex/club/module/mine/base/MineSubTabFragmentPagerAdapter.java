/*
 * A pager adapter whose pages come from a list of MineSubTabBean. The page count is the list size,
 * each title is its bean's title, and each fragment is built by FragmentFactory from the bean's
 * ftype, type and uid.
 */
package com.dorbebex.club.module.mine.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorbebex.club.base.BaseFragment;
import com.dorbebex.club.module.mine.bean.MineSubTabBean;
import com.dorbebex.club.module.recommend.adapter.BasePageSelectorAdapter;

import java.util.List;

import unnamed.FragmentFactory;
import unnamed.Logger2;

/**
 * 本类用于将选项按照Tab的形式呈现到页面上
 */

public class MineSubTabFragmentPagerAdapter extends BasePageSelectorAdapter {

    /**
     * Public and read on every call, so replacing it takes effect at the next getCount or getItem;
     * the pager still has to be told through notifyDataSetChanged.
     */
    public List<MineSubTabBean> tabBeans;
    public final Context context;

    public MineSubTabFragmentPagerAdapter(FragmentManager fm, Context context, List<MineSubTabBean> tabBeans) {

        super(fm);
        this.tabBeans = tabBeans;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment on every call, with null as the third argument; position must be
        // inside tabBeans.
        BaseFragment fragment =
                FragmentFactory.createFragmentWithArgs(tabBeans.get(position).getFtype(),
                        tabBeans.get(position).getType(), null,tabBeans.get(position).getUid());
        Logger2.info("tabInfoList = " + position);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        return (int) view.getTag();
    }

    @Override
    public int getCount() {
        return tabBeans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabBeans.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
