/*
 * Adds a name and a second, deduplicated list of ActivityListener to the dispatcher, telling each
 * of them of a configuration change through a copy of the list. dispatchDestroyed clears only the
 * inherited callbacks, so attached listeners stay.
 */
package unnamed;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个页面的生命周期帮手：转发生命周期回调，并把配置变化告诉挂上来的监听器。
 */
public class LifecycleHelper extends LifecycleDispatcher {

    private final String name;
    private final List<ActivityListener> listeners = new ArrayList<>();

    public LifecycleHelper(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void attach(ActivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (ActivityListener l : new ArrayList<>(listeners)) {
            l.onConfigurationChanged(newConfig);
        }
    }
}
