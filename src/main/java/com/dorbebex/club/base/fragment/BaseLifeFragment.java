/*
 * Gives fragments two ways to watch lifecycles: Activity callbacks are handed to the host
 * Activity's own callback list, and fragment lifecycle observers are registered on this fragment
 * wrapped in an agent. The agent forwards every event to its delegate and, on ON_DESTROY, drops
 * the delegate and unregisters itself, so the wrapped observer is not kept after the owner is
 * destroyed.
 */
package com.dorbebex.club.base.fragment;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorbebex.club.base.activity.BaseActionActivity;

import unnamed.BaseSupportFragment;

/**
 * @desc 生命周期Fragment基类
 */
public abstract class BaseLifeFragment extends BaseSupportFragment {

    private static final String TAG_BASE = "BaseLifeFragment";

    /**
     * 添加Activity生命周期监听
     */
    public final void addLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        Activity activity = getActivity();
        // The callback is silently dropped when there is no host, the host is already destroyed,
        // or it is not a BaseActionActivity; the caller gets no signal.
        if (activity != null && !activity.isDestroyed() && activity instanceof BaseActionActivity) {
            BaseActionActivity baseActionActivity = (BaseActionActivity) activity;
            baseActionActivity.addActivityLifecycleCallback(callback);
        }
    }

    /**
     * 添加Fragment生命周期监听
     */
    public final void addLifecycleEventObserver(LifecycleEventObserverAgent observerAgent) {
        // A null agent is ignored rather than passed to the Lifecycle.
        if (observerAgent == null) {
            return;
        }
        getLifecycle().addObserver(observerAgent);
    }

    public static final class LifecycleEventObserverAgent implements LifecycleEventObserver {
        /**
         * Public, so it can be set directly as well as through setDelegate; a null delegate makes
         * every event a no-op.
         */
        public LifecycleEventObserver delegate;

        @Override
        public void onStateChanged(@NonNull LifecycleOwner onWallpaperPermissionResult, @NonNull Lifecycle.Event event) {
            if (delegate == null) {
                return;
            }
            delegate.onStateChanged(onWallpaperPermissionResult, event);
            // The delegate is called first so it still receives ON_DESTROY itself; only then is it
            // cleared and the agent removed from the owner's lifecycle.
            if (event == Lifecycle.Event.ON_DESTROY) {
                setDelegate(null);
                Lifecycle lifecycle = onWallpaperPermissionResult.getLifecycle();
                lifecycle.removeObserver(this);
            }
        }

        public LifecycleEventObserverAgent setDelegate(LifecycleEventObserver delegate) {
            this.delegate = delegate;
            return this;
        }
    }
}
