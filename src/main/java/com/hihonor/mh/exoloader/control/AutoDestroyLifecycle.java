package com.hihonor.mh.exoloader.control;

import androidx.lifecycle.e;
import androidx.lifecycle.f;

import unnamed.LifecycleOwner;
import unnamed.NonNull;
import unnamed.Nullable;

/**
 * Runs the given action once when the lifecycle owner is destroyed
 * and stops observing it.
 */
public class AutoDestroyLifecycle implements f {
    public Runnable onDestroyAction;

    public AutoDestroyLifecycle(@Nullable Runnable onDestroyAction) {
        this.onDestroyAction = onDestroyAction;
    }

    @Override
    public void a(@NonNull LifecycleOwner owner, @NonNull e.b event) {
        if (event != e.b.ON_DESTROY) {
            return;
        }
        owner.getLifecycle().c(this);
        if (onDestroyAction != null) {
            onDestroyAction.run();
            onDestroyAction = null;
        }
    }
}
