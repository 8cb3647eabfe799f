/*
 * Builds each pager page from a FragmentInfo whose fragment slot this adapter fills and clears.
 * When a page leaves, destroyItem detaches its fragment and empties the slot. instantiateItem then
 * finds that fragment again in the FragmentManager by a tag built from the container id and item
 * id. If found, it re-attaches it; otherwise it creates one with getItem and adds it under that
 * tag. The current primary item, read through getCurrentPrimaryItem, decides which fragment has
 * its menu and user-visible hint on: setPrimaryItem turns them on for one page, and
 * instantiateItem keeps them off for all others.
 */
package com.dorbebex.club.base.pager_adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import unnamed.FragmentTransaction;
import unnamed.Logger;
import unnamed.NonNull;

public abstract class BaseFragmentPagerUnsaveStateAdapter<T extends BaseFragmentPagerAdapter.FragmentInfo> extends BaseFragmentPagerAdapter<T> {

    public BaseFragmentPagerUnsaveStateAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public BaseFragmentPagerUnsaveStateAdapter(FragmentManager fragmentManager, List<T> ifragments) {
        super(fragmentManager, ifragments);
    }

    @Override
    public void destroyItem(@NonNull final FragmentManager fragmentManager, @NonNull final FragmentTransaction transaction, @NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // The object is the FragmentInfo that instantiateItem returned for this page, so the cast
        // holds for objects this adapter produced.
        T ifragment = (T) object;
        if (ifragment != null && ifragment.getFragment() != null) {
            Logger.INSTANCE.debug("Detaching item #" + getItemId(position) + ": ifragment=" + object + " v=" + ifragment.getFragment().getView());
            // Detach, unlike remove, leaves the fragment in the manager under its tag, which is
            // what lets instantiateItem find and re-attach it later.
            transaction.detach(ifragment.getFragment());
            // Clearing the slot leaves the info holding no fragment while it is off screen; the
            // manager's copy is the one instantiateItem picks up again.
            ifragment.setFragment(null);
        }
    }

    @Override
    public T instantiateItem(@NonNull final FragmentManager fragmentManager, @NonNull final FragmentTransaction transaction, @NonNull final ViewGroup container, final int position) {
        T lastInfo = getCurrentPrimaryItem();
        T info = getFragmentInfo(position);
        final long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        Fragment ifragmentFragment = info.getFragment();
        // If the manager holds a different instance than the info, for example after destroyItem
        // set the slot to null, the info adopts the manager's instance so the two stay in step.
        if (fragment != null && fragment != ifragmentFragment) {
            info.setFragment(fragment);
            ifragmentFragment = fragment;
        }

        if (fragment != null) {
            Logger.INSTANCE.debug("Attaching item #" + itemId + ": f=" + ifragmentFragment);
            transaction.attach(fragment);
        } else {
            // getItem is called only when neither the manager nor the info already has a fragment,
            // so a page is not built twice.
            if (ifragmentFragment == null) {
                ifragmentFragment = getItem(position);
                info.setFragment(ifragmentFragment);
            }
            Logger.INSTANCE.debug("Adding item #" + itemId + ": f=" + ifragmentFragment);
            transaction.add(container.getId(), ifragmentFragment, name);
        }
        // Hides the page unless it is already the primary item with the same fragment. For
        // example, with no primary yet (lastInfo null), every new page starts with its menu and
        // hint off.
        if (lastInfo != info || lastInfo == null || lastInfo.getFragment() != ifragmentFragment) {
            if (null != ifragmentFragment) {
                ifragmentFragment.setMenuVisibility(false);
                ifragmentFragment.setUserVisibleHint(false);
            }
        }

        return info;
    }

    @Override
    public T setPrimaryItem(@NonNull final FragmentManager fragmentManager, @NonNull final FragmentTransaction transaction, @NonNull final ViewGroup container, final int position, @NonNull final T ifragment) {
        T lastInfo = getCurrentPrimaryItem();
        // The same test as in instantiateItem. Calling this again for the page that is already
        // primary changes nothing; a new info, or the same info with a swapped fragment, moves
        // visibility over.
        if (lastInfo != ifragment || lastInfo == null || lastInfo.getFragment() != ifragment.getFragment()) {
            if (lastInfo != null) {
                Fragment oldPrimaryFragment = lastInfo.getFragment();
                if (oldPrimaryFragment != null) {
                    oldPrimaryFragment.setMenuVisibility(false);
                    oldPrimaryFragment.setUserVisibleHint(false);
                }
            }
            Fragment newPrimaryFragment = ifragment.getFragment();
            if (null != newPrimaryFragment) {
                newPrimaryFragment.setMenuVisibility(true);
                newPrimaryFragment.setUserVisibleHint(true);
            }
        }
        return ifragment;
    }
}
