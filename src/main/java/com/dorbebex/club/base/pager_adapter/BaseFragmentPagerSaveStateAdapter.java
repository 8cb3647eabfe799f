/*
 * Keeps every page fragment added to the pager container and switches pages by showing and hiding
 * fragments; a fragment is removed only when its page is destroyed. attachItem reuses a fragment
 * already registered under the page's tag, or otherwise creates one through getItem and adds it.
 * activateItem hides the current primary and shows the new item, all within the transaction the
 * base adapter opened.
 */
package com.dorbebex.club.base.pager_adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import unnamed.Logger;
import unnamed.NonNull;

public abstract class BaseFragmentPagerSaveStateAdapter<T extends BaseFragmentPagerAdapter.FragmentHolder> extends BaseFragmentPagerAdapter<T> {
    @Override // com.dorbebex.club.base.pager_adapter.BaseFragmentPagerAdapter
    public void detachItem(@NonNull FragmentManager fragmentManager, @NonNull FragmentTransaction transaction, @NonNull ViewGroup container, int position, @NonNull Object object) {
        FragmentHolder ifragment = (FragmentHolder) object;
        // The removal joins the shared transaction. Clearing the holder's fragment makes a later
        // attachItem look up or create a new one.
        if (ifragment != null && ifragment.getFragment() != null) {
            Logger.debug("Detaching item #" + getItemId(position) + ": ifragment=" + object + " v=" + ifragment.getFragment().getView());
            transaction.remove(ifragment.getFragment());
            ifragment.setFragment(null);
        }
    }

    @Override // com.dorbebex.club.base.pager_adapter.BaseFragmentPagerAdapter
    public T attachItem(@NonNull FragmentManager fragmentManager, @NonNull FragmentTransaction transaction, @NonNull ViewGroup container, int position) {
        long itemId = getItemId(position);
        String name = BaseFragmentPagerAdapter.makeFragmentName(container.getId(), itemId);
        Fragment ifragment2 = fragmentManager.findFragmentByTag(name);
        T item = getItemAt(position);
        // If no fragment carries the tag, as on first display or after a removal, getItem builds
        // one and it is added to the container under that tag. Otherwise the holder keeps its own
        // fragment if it already has one.
        if (ifragment2 == null) {
            Fragment ifragment = getItem(position);
            item.setFragment(ifragment);
            transaction.add(container.getId(), ifragment, name);
        } else {
            Fragment current = item.getFragment();
            item.setFragment(current != null ? current : ifragment2);
        }
        // Pages attached while no primary exists are shown. Once a primary exists, new pages start
        // hidden until activateItem shows them.
        if (getPrimaryItem() == null) {
            transaction.show(item.getFragment());
        } else {
            transaction.hide(item.getFragment());
        }
        return item;
    }

    @Override // com.dorbebex.club.base.pager_adapter.BaseFragmentPagerAdapter
    public T activateItem(@NonNull FragmentManager fragmentManager, @NonNull FragmentTransaction transaction, @NonNull ViewGroup container, int position, @NonNull T item) {
        T currentPrimary = getPrimaryItem();
        // The same holder with the same fragment as the current primary leaves nothing to toggle.
        if (currentPrimary == item && currentPrimary != null && currentPrimary.getFragment() == item.getFragment()) {
            return item;
        }
        T item2 = currentPrimary;
        // The previous primary's fragment is hidden in the same transaction that shows the new
        // one.
        if (!(item2 == null || item2.getFragment() == null)) {
            transaction.hide(currentPrimary.getFragment());
        }
        Fragment ifragment = item.getFragment();
        if (ifragment != null) {
            transaction.show(ifragment);
        }
        return item;
    }

    public BaseFragmentPagerSaveStateAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public BaseFragmentPagerSaveStateAdapter(FragmentManager fragmentManager, List items) {
        super(fragmentManager, items);
    }
}
