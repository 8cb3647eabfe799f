/*
 * Tab-page base whose presenter from createPresenter lives only as the delegate of a
 * DelegatingToggle; each Toggle call on the fragment goes through that helper, and onDestroy
 * clears the delegate before the inherited teardown.
 */
package com.dorbebex.club.module.recommend.base;

import unnamed.ToggleContract.BaseToggle;
import unnamed.ToggleContract.DelegatingToggle;
import unnamed.ToggleContract.Toggle;

public abstract class BaseHonorClubTabFragment extends SubTabClickRefreshChildFragment implements Toggle {

    /**
     * createPresenter runs here during construction, before subclass fields are initialised.
     */
    public final DelegatingToggle refreshHelper = new DelegatingToggle().setDelegate(createPresenter());

    public DelegatingToggle getRefreshHelper() {
        return refreshHelper;
    }

    @Override
    public void onDestroy() {
        refreshHelper.setDelegate(null);
        super.onDestroy();
    }

    public abstract BaseToggle createPresenter();

    @Override
    public void notifyChanged() {
        refreshHelper.notifyChanged();
    }

    @Override
    public boolean isEnabled() {
        return refreshHelper.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        refreshHelper.setEnabled(enabled);
    }
}
