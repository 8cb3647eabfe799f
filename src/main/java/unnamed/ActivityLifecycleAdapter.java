/*
 * Implements every activity lifecycle callback as a no-op except stop and destroy, which both
 * funnel into handleActivityExit, so subclasses can override only the callbacks they need.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.UiThread;

public class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // ignore
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // ignore
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // ignore
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // ignore
    }

    @UiThread
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        //isFinishing() finishing 为 true
        //当主动调用finish时，该状态为true
        if (activity.isFinishing()) {
            // A finishing activity reaches handleActivityExit twice: here with true, then again
            // from onActivityDestroyed with false.
            handleActivityExit(activity, true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // ignore
    }


    @UiThread
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        handleActivityExit(activity, false);
    }

    /**
     * Empty hook. The flag tells a subclass whether the call came from a finishing stop (true) or
     * from destroy (false).
     */
    public void handleActivityExit( Activity activity,
                             boolean isFinishing) {

    }
}
