/*
 * RecyclerView adapter base that holds optional ItemSizeHelper and TagUiCallback objects and
 * answers size and UI-context queries from them. When these are unset it falls back to ScreenUtils
 * activity dimensions and ResourceUtils.getContext(). Without a helper, the root-view and window
 * getters return the same values. Subclasses such as BaseRecyclerHeaderFooterAdapter pass both
 * callbacks to holders while binding, and onViewRecycled clears the size helper on
 * AbstractBaseViewHolder instances.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemSizeHelper;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.TagUiCallback;

public abstract class BaseWindowSizeRecyclerAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {
    private ItemSizeHelper mSizeCallback = null;
    private TagUiCallback mTagUICallback = null;

    public int getRootViewHeight() {
        if (mSizeCallback == null) {
            return ScreenUtils.getActivityHeight(null);
        }
        return mSizeCallback.getRootViewHeight();
    }

    public int getRootViewWidth() {
        if (mSizeCallback == null) {
            return ScreenUtils.getActivityWidth(null);
        }
        return mSizeCallback.getRootViewWidth();
    }

    public Context getUIContextTag() {
        if (mTagUICallback == null) return ResourceUtils.getContext();
        return mTagUICallback.getUIContextTag();
    }

    public int getWindowHeight() {
        if (mSizeCallback == null) {
            return ScreenUtils.getActivityHeight(null);
        }
        return mSizeCallback.getWindowHeight();
    }

    @Override
    public void onViewRecycled(@NonNull T viewHolder) {
        super.onViewRecycled(viewHolder);
        // Clearing the size helper means a pooled holder falls back to ScreenUtils until it is
        // bound again; the tag callback stays set.
        if (viewHolder instanceof AbstractBaseViewHolder) {
            ((AbstractBaseViewHolder) viewHolder).setSizeCallback(null);
        }
    }

    public int getWindowWidth() {
        if (mSizeCallback == null) {
            return ScreenUtils.getActivityWidth(null);
        }
        return mSizeCallback.getWindowWidth();
    }

    public ItemSizeHelper getSizeCallback() {
        return mSizeCallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        mSizeCallback = sizeCallback;
    }


    public TagUiCallback getTagUICallback() {
        return mTagUICallback;
    }

    public void setTagUICallback(TagUiCallback tagUICallback) {
        mTagUICallback = tagUICallback;
    }
}
