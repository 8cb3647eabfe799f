/*
 * Lifecycle observer that ignores every event but ON_DESTROY; on that event it unregisters itself
 * and runs the stored action at most once.
 */
package com.hihonor.mh.exoloader.control;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.NonNull;
import unnamed.Nullable;

/**
 * Runs the given action once when the lifecycle owner is destroyed
 * and stops observing it.
 */
public class AutoDestroyLifecycle implements LifecycleEventObserver {
    public Runnable onDestroyAction;

    public AutoDestroyLifecycle(@Nullable Runnable onDestroyAction) {
        this.onDestroyAction = onDestroyAction;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        // The observer removes itself before running the action, so it stays detached even if the
        // action throws. Clearing the field afterwards drops the reference and blocks a second
        // run.
        owner.getLifecycle().removeObserver(this);
        if (onDestroyAction != null) {
            onDestroyAction.run();
            onDestroyAction = null;
        }
    }
}
