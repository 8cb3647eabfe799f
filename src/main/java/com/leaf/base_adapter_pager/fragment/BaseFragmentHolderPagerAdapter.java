/*
 * A fragment-page layer over BasePagerAdapter. Each generic page callback is forwarded to a hook
 * that also receives the stored FragmentManager. Making a page creates its holder through
 * createItemFragment and commits an add of the holder's fragment into the container; destroying a
 * page commits a remove. Primary changes, deactivation and content updates reach onItemBind,
 * onItemDeactivated and onItemVisibilityChanged, which do nothing here. setFragmentManager has to
 * run before the pager makes pages, because every hook uses the stored manager.
 */
package com.leaf.base_adapter_pager.fragment;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.leaf.base_adapter_pager.base.BasePagerAdapter;

import unnamed.FragmentHolder;
import unnamed.ItemCollector;

/**
 * Pager adapter whose pages are fragments held by FragmentHolder: a page's fragment is added to
 * the pager when the page is made and removed when it is destroyed, and the primary page's
 * changes reach the item hooks with the fragment manager.
 */
public abstract class BaseFragmentHolderPagerAdapter<H extends FragmentHolder<?>, D, I_D, I_T extends ItemCollector<I_D, H>>
        extends BasePagerAdapter<H, D, I_D, I_T> {

    public FragmentManager fm;

    public abstract H createItemFragment(FragmentManager fm, ViewGroup container, int position);

    public void setFragmentManager(FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentManager getFragmentManager() {
        return fm;
    }

    public int getDataSize() {
        return items.size();
    }

    /**
     * Appends one data item, passing true on to the inherited addItem.
     */
    public void addItemData(I_D data) {
        addItem(data, true);
    }

    @Override
    public H createItem(ViewGroup container, int position) {
        return createItemFragment(fm, container, position);
    }

    @Override
    public void onInstantiateItem(ViewGroup container, int position, H holder) {
        onItemInstantiate(fm, container, position, holder);
    }

    @Override
    public void onDestroyItem(ViewGroup container, int position, H holder) {
        onItemDestroy(fm, container, position, holder);
    }

    /**
     * Nothing is done before a primary change; binding happens in onPrimaryItemChanged.
     */
    @Override
    public void onPrepareSetPrimary(ViewGroup container, int position, H holder) {
    }

    @Override
    public void onPrimaryItemChanged(ViewGroup container, int position, H primaryItem, H oldPrimary) {
        onItemBind(fm, container, position, primaryItem, oldPrimary);
    }

    @Override
    public void onPrimaryItemDeactivated(ViewGroup container, int position, H primaryItem) {
        onItemDeactivated(fm, container, position, primaryItem);
    }

    @Override
    public void onPrimaryItemUpdated(ViewGroup container, int position, H primaryItem, boolean contentChanged) {
        // Only a content change reaches the hook, always with show set to true. An update with
        // unchanged content does nothing.
        if (contentChanged) {
            onItemVisibilityChanged(fm, container, position, primaryItem, true);
        }
    }

    /**
     * Adds the page's fragment into the container unless it is already added.
     */
    public void onItemInstantiate(FragmentManager fm, ViewGroup container, int position, H holder) {
        if (!holder.fragment.isAdded()) {
            // commitAllowingStateLoss lets the add go through even after the host's state is
            // saved, at the cost of losing the transaction if that state is restored. The isAdded
            // check keeps a re-instantiated holder from being added twice.
            fm.beginTransaction().add(container.getId(), holder.fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Removes the page's fragment; the holder stays parked on its collector and adds it again.
     */
    public void onItemDestroy(FragmentManager fm, ViewGroup container, int position, H holder) {
        if (holder.fragment.isAdded()) {
            // The remove is also committed allowing state loss, and it is skipped for a fragment
            // that isn't added. Commits run asynchronously, so isAdded can lag behind until the
            // transaction executes.
            fm.beginTransaction().remove(holder.fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The bind, visibility and deactivation hooks below are override points with empty default
     * bodies.
     */
    public void onItemBind(FragmentManager fm, ViewGroup container, int position, H holder, H lastHolder) {
    }

    public void onItemVisibilityChanged(FragmentManager fm, ViewGroup container, int position, H holder, boolean show) {
    }

    public void onItemDeactivated(FragmentManager fm, ViewGroup container, int position, H holder) {
    }
}
