/*
 * Keeps one name and wraps each given callback in a LifecycleCallbacks carrying it.
 */
package unnamed;

import android.app.Application;

/**
 * 给生命周期回调起名字。
 */
public class LifecycleCallbackBuilder {

    private final String name;

    public LifecycleCallbackBuilder(String name) {
        this.name = name;
    }

    public LifecycleCallbacks build(Application.ActivityLifecycleCallbacks callbacks) {
        return new LifecycleCallbacks(name, callbacks);
    }
}
