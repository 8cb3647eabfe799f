/*
 * Forwards all seven activity lifecycle events unchanged to the delegate given at construction,
 * adding a debug log tagged with the name only for creation and destruction.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 带名字的页面生命周期回调，转给构造时给的回调，并在日志里记下名字。
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final String name;
    /**
     * Called without a null check, so a null delegate fails on the first event.
     */
    private final Application.ActivityLifecycleCallbacks delegate;

    public LifecycleCallbacks(String name, Application.ActivityLifecycleCallbacks delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    public String getName() {
        return name;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Logged before delegating, so the entry appears even if the delegate then throws; the log
        // shows the activity's simple class name.
        LogUtils.debug(name, "created " + activity.getClass().getSimpleName());
        delegate.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started, resumed, paused, stopped and save-state events pass through with no log.
        delegate.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        delegate.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        delegate.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        delegate.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        delegate.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.debug(name, "destroyed " + activity.getClass().getSimpleName());
        delegate.onActivityDestroyed(activity);
    }
}
