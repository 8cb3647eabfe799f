/*
 * An object attached to an activity when the activity is created and detached when it is
 * destroyed.
 */
package unnamed;

import android.app.Activity;

/**
 * 页面创建时绑定到页面上的对象，页面销毁时解绑。
 */
public interface ActivityBinder {
    void bind(Activity activity);

    void unbind();
}
