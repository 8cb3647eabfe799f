/*
 * Lets pager adapters get sizes and a UI context from a helper that can be swapped in. Each size
 * getter asks the ItemSizeHelper in sizeCallback. When none is set, it falls back to ScreenUtils
 * activity dimensions. getUIContextTag works the same way with TagUiCallback and
 * ResourceUtils.getContext(). Both callbacks are public fields with setters, so each call reads
 * whichever helper is set at that moment.
 */
package com.dorbebex.club.base.base_pager_adapter;

import android.content.Context;

import unnamed.BasePagerAdapter;
import unnamed.ItemSizeHelper;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.TagUiCallback;

public abstract class BaseWindowSizePagerAdapter extends BasePagerAdapter {
    public ItemSizeHelper sizeCallback = null;
    public TagUiCallback tagUICallback = null;

    public int getRootViewHeight() {
        if (sizeCallback == null) {
            // Without a helper, root-view and window height come from the same ScreenUtils call
            // with a null argument, so the two values are equal; the width getters behave the same
            // way.
            return ScreenUtils.getActivityHeight(null);
        }
        return sizeCallback.getRootViewHeight();
    }

    public int getRootViewWidth() {
        if (sizeCallback == null) {
            return ScreenUtils.getActivityWidth(null);
        }
        return sizeCallback.getRootViewWidth();
    }

    public Context getUIContextTag() {
        if (tagUICallback == null) return ResourceUtils.getContext();
        return tagUICallback.getUIContextTag();
    }

    public int getWindowHeight() {
        if (sizeCallback == null) {
            return ScreenUtils.getActivityHeight(null);
        }
        return sizeCallback.getWindowHeight();
    }

    public int getWindowWidth() {
        if (sizeCallback == null) {
            return ScreenUtils.getActivityWidth(null);
        }
        return sizeCallback.getWindowWidth();
    }

    public ItemSizeHelper getSizeCallback() {
        return sizeCallback;
    }

    public TagUiCallback getTagUICallback() {
        return tagUICallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    public void setTagUICallback(TagUiCallback tagUICallback) {
        this.tagUICallback = tagUICallback;
    }
}
