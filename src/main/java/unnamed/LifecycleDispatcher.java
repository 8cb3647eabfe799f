/*
 * Keeps an ordered list of lifecycle callbacks and forwards each dispatch call to all of them in
 * registration order. Each dispatch iterates a copy, so a callback that registers or unregisters
 * during an event changes only later events. Destruction is the final event: after it the list is
 * emptied, so callbacks must register again to hear from a reused dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一个页面的生命周期转发给登记在它上面的回调。
 */
public class LifecycleDispatcher {

    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();

    public void register(Application.ActivityLifecycleCallbacks callback) {
        // Null and repeated callbacks are ignored, so each is called at most once per event.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(Application.ActivityLifecycleCallbacks callback) {
        // Removing a callback that was never registered, or null, leaves the list as it is.
        callbacks.remove(callback);
    }

    /** 回调可能在回调中注销自己，所以遍历副本。 */
    private List<Application.ActivityLifecycleCallbacks> snapshot() {
        return new ArrayList<>(callbacks);
    }

    public void dispatchCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks c : snapshot()) {
            c.onActivityCreated(activity, savedInstanceState);
        }
    }

    public void dispatchStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : snapshot()) {
            c.onActivityStarted(activity);
        }
    }

    public void dispatchResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : snapshot()) {
            c.onActivityResumed(activity);
        }
    }

    public void dispatchPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : snapshot()) {
            c.onActivityPaused(activity);
        }
    }

    public void dispatchStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : snapshot()) {
            c.onActivityStopped(activity);
        }
    }

    public void dispatchSaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : snapshot()) {
            c.onActivitySaveInstanceState(activity, outState);
        }
    }

    /** 销毁后清空回调。 */
    public void dispatchDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : snapshot()) {
            c.onActivityDestroyed(activity);
        }
        // Cleared after the loop, so every callback still receives the destroy event first.
        callbacks.clear();
    }
}
