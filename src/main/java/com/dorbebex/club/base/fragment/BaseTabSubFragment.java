/*
 * Fragment base that forwards visibility hints unchanged to the tab refresh parent, adding
 * nothing.
 */
package com.dorbebex.club.base.fragment;

import com.dorbebex.club.module.recommend.base.SubTabClickRefreshChildFragment;

public abstract class BaseTabSubFragment extends SubTabClickRefreshChildFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
