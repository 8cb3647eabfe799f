/*
 * Base RecyclerView holder that is built either from a ready view or by inflating a layout id, and
 * keeps the Context it was given. Lookups by view id go through a per-holder ViewCache scoped to
 * itemView. Size and UI-context getters delegate to optional ItemSizeHelper and TagUiCallback
 * objects and fall back to ScreenUtils and ResourceUtils when these are unset.
 * BaseRecyclerHeaderFooterAdapter sets both callbacks while binding, and
 * BaseWindowSizeRecyclerAdapter clears the size one when a holder is recycled.
 */
package com.dorbebex.club.base.base_recycler_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ItemSizeHelper;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.TagUiCallback;
import unnamed.ViewUtils;

public abstract class AbstractBaseViewHolder extends RecyclerView.ViewHolder {
    private final ViewUtils.ViewCache viewsContainer = new ViewUtils.ViewCache();
    private ItemSizeHelper mSizeCallback = null;
    private TagUiCallback mTagUICallback = null;
    private Context mContext;

    public AbstractBaseViewHolder(@NonNull Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
    }

    public AbstractBaseViewHolder(@NonNull Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView adds
        // the view itself.
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public AbstractBaseViewHolder(@NonNull ViewGroup parent, int layoutId) {
        // The parent's own context is used both to inflate and as the context the holder stores.
        this(parent.getContext(), parent, layoutId);
    }

    /**
     * Unwraps ContextWrapper layers until it meets an Activity. Returns null when the chain
     * reaches a context that is not a ContextWrapper before any Activity is found.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 内部会进行查找
     */
    public final <T extends View> T $(int viewId) {
        // The lookup is limited to this holder's itemView, and results are kept in the holder's
        // own cache.
        return viewsContainer.findCachedViewInView(itemView, viewId);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Empty by default; subclasses override it when they need a refresh step.
     */
    public void justUpdate() {

    }

    public int getRootViewHeight() {
        // With no helper set, the root-view and window getters return the same ScreenUtils
        // activity size.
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

    public int getWindowWidth() {
        if (mSizeCallback == null) {
            return ScreenUtils.getActivityWidth(null);
        }
        return mSizeCallback.getWindowWidth();
    }

    public ItemSizeHelper getSizeCallback() {
        return mSizeCallback;
    }

    public TagUiCallback getTagUICallback() {
        return mTagUICallback;
    }

    public void setSizeCallback(ItemSizeHelper sizeCallback) {
        mSizeCallback = sizeCallback;
    }

    public void setTagUICallback(TagUiCallback tagUICallback) {
        mTagUICallback = tagUICallback;
    }
}
