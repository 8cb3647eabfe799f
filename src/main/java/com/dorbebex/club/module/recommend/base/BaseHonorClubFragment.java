/*
 * Base fragment that answers each Toggle call (notifyChanged, isEnabled, setEnabled) by forwarding
 * it to the presenter its subclass builds. It also exposes a DelegatingToggle whose delegate is
 * the fragment itself, and onDestroy clears that delegate before the normal teardown.
 */
package com.dorbebex.club.module.recommend.base;

import com.dorbebex.club.base.fragment.BaseActionFragment;

import unnamed.ToggleContract.BaseToggle;
import unnamed.ToggleContract.DelegatingToggle;
import unnamed.ToggleContract.Toggle;

public abstract class BaseHonorClubFragment extends BaseActionFragment implements Toggle {

    /**
     * Built by createPresenter during construction, before any subclass field initialiser has run,
     * so implementations must not read their own fields.
     */
    public final BaseToggle presenter = createPresenter();
    public final DelegatingToggle refreshHelper = new DelegatingToggle().setDelegate(this);

    @Override
    public void onDestroy() {
        refreshHelper.setDelegate(null);
        super.onDestroy();
    }

    public DelegatingToggle getRefreshHelper() {
        return refreshHelper;
    }

    @Override
    public void notifyChanged() {
        presenter.notifyChanged();
    }

    @Override
    public boolean isEnabled() {
        return presenter.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        presenter.setEnabled(enabled);
    }

    public abstract BaseToggle createPresenter();
}
