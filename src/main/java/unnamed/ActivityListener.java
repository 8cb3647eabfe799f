/*
 * Listener called when the page's configuration changes, such as a rotation or a split-screen
 * resize.
 */
package unnamed;

import android.content.res.Configuration;

/**
 * 关心页面配置变化（如旋转、分屏）的监听器。
 */
public interface ActivityListener {
    void onConfigurationChanged(Configuration newConfig);
}
