/*
 * Turns tracked activity windows gray, or back to full color, by drawing each decor view through a
 * hardware layer whose paint carries a saturation color filter. registerLifecycle hooks activity
 * creation and destruction. trackActivity and untrackActivity keep a list of weak references to
 * those activities, and each newly created activity gets the current state applied. setGrayEnabled
 * records the state in mGrayState and repaints every live tracked activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

public class GrayModeManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile GrayModeManager sInstance = null;
    /**
     * 0 means gray is off or was never turned on, and 1 means gray is on; setGrayEnabled writes
     * only these two values.
     */
    public volatile int mGrayState = 0;
    /**
     * Weak references let a destroyed activity be collected even if untrackActivity never ran;
     * cleared entries are pruned only inside untrackActivity.
     */
    public final LinkedList<WeakReference<Activity>> mActivities = new LinkedList<>();

    public GrayModeManager() {
    }

    public static GrayModeManager getInstance() {
        if (sInstance == null) {
            synchronized (GrayModeManager.class) {
                if (sInstance == null) {
                    sInstance = new GrayModeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Scans for the same instance and skips cleared references, so a repeated create callback for
     * one activity adds no second entry.
     */
    public final void trackActivity(final Activity activity) {
        boolean isContain = false;
        final ListIterator<WeakReference<Activity>> listIterator = mActivities.listIterator();
        while (listIterator.hasNext()) {
            final Activity listItemActivity = listIterator.next().get();
            if (listItemActivity != null && listItemActivity == activity) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            mActivities.offer(new WeakReference<>(activity));
        }
    }

    /**
     * Cleared references are skipped here but left in the list.
     */
    public final void applyGrayToAll(final boolean applyGrey) {
        final ListIterator<WeakReference<Activity>> listIterator = mActivities.listIterator();
        while (listIterator.hasNext()) {
            final Activity listItemActivity = listIterator.next().get();
            if (listItemActivity != null) {
                applyGrayToActivity(listItemActivity, applyGrey);
            }
        }
    }

    /**
     * Drops cleared entries met before the match and stops at the first match, so cleared entries
     * after it remain until a later call.
     */
    public final void untrackActivity(final Activity activity) {
        final ListIterator<WeakReference<Activity>> listIterator = mActivities.listIterator();
        while (listIterator.hasNext()) {
            final Activity listItemActivity = listIterator.next().get();
            if (listItemActivity == null) {
                listIterator.remove();
            } else if (listItemActivity == activity) {
                listIterator.remove();
                break;
            }
        }
    }

    public void applyGrayToActivity(final Activity activity, final boolean applyGrey) {
        if (activity != null) {
            // Filtering the decor view covers the whole window content.
            applyGrayToView(activity.getWindow().getDecorView(), applyGrey);
        }
    }

    public void applyGrayToView(final View view, final boolean applyGrey) {
        if (view != null) {
            final Paint paint = new Paint();
            final ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 maps every pixel to its gray value; 1 gives the identity matrix, so
            // passing false restores normal colors while keeping a hardware layer.
            colorMatrix.setSaturation(applyGrey ? 0 : 1);
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            paint.setColorFilter(filter);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public void setGrayEnabled(boolean isGrayEnabled) {
        // Skips only a disable request while the state is 0, so layers are not added to activities
        // that never went gray. For example, state 0 with false does nothing, and state 1 with
        // false sets 0 and repaints with saturation 1.
        if (mGrayState != 0 || isGrayEnabled) {
            mGrayState = isGrayEnabled ? 1 : 0;
            applyGrayToAll(isGrayEnabled);
        }
    }

    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    super.onActivityCreated(activity, savedInstanceState);
                    trackActivity(activity);

                    // A new activity is left untouched while the state is 0; with state 1 it is
                    // grayed at once.
                    if (mGrayState != 0) {
                        applyGrayToActivity(activity, 1 == mGrayState);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    untrackActivity(activity);
                }
            }
        );
    }

    /**
     * Empty implementations of all seven callbacks, so the adapter in registerLifecycle overrides
     * only creation and destruction.
     */
    public static class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
