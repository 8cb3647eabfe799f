package com.dorbebex.club.base.fragment;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.e;
import androidx.lifecycle.f;

import com.dorbebex.club.base.activity.BaseActionActivity;

import unnamed.BaseSupportFragment;
import unnamed.r72;
import unnamed.wr2;

/**
 * @desc 生命周期Fragment基类
 */
public abstract class BaseLifeFragment extends BaseSupportFragment {

    private static final String TAG_BASE = "BaseLifeFragment";

    /**
     * 添加Activity生命周期监听
     */
    public final void addLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        // Callbacks are only registered on a live BaseActionActivity; a null, destroyed or other
        // activity silently drops the callback.
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && activity instanceof BaseActionActivity) {
            BaseActionActivity baseActionActivity = (BaseActionActivity) activity;
            baseActionActivity.addActivityLifecycleCallback(callback);
        }
    }

    /**
     * 添加Fragment生命周期监听
     */
    public final void addLifecycleEventObserver(LifecycleEventObserverAgent observerAgent) {
        if (observerAgent == null) {
            return;
        }
        getLifecycle().a(observerAgent);
    }

    /**
     * Wraps a delegate observer so it is dropped and unregistered on ON_DESTROY, keeping the
     * lifecycle from holding the delegate afterwards.
     */
    public static final class LifecycleEventObserverAgent implements f {
        public f delegate;

        @Override
        public void a(@wr2 r72 onWallpaperPermissionResult, @wr2 e.b event) {
            // Once the delegate is cleared, later events are ignored.
            if (delegate == null) {
                return;
            }
            delegate.a(onWallpaperPermissionResult, event);
            // The delegate sees ON_DESTROY first; only then is it cleared and this agent removed
            // from the source's lifecycle.
            if (event == e.b.ON_DESTROY) {
                setDelegate(null);
                e lifecycle = onWallpaperPermissionResult.getLifecycle();
                lifecycle.c(this);
            }
        }

        public LifecycleEventObserverAgent setDelegate(f delegate) {
            this.delegate = delegate;
            return this;
        }
    }
}
