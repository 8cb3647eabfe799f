/*
 * Static checks of whether a page can still be used. findActivity unwraps a Context to its
 * Activity, and most checks end in isFinished, where null, finishing or destroyed all count as
 * gone. Fragment checks add the fragment's own attach state, and isInBackground adds the lifecycle
 * state. Each check treats a null argument as unusable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

/**
 * 页面状态判断：Activity 是否已结束或销毁，Fragment 是否还挂在可用的 Activity 上。
 */
public class ActivityStateUtils {

    /** 从 Context 中找出它所在的 Activity，找不到时返回 null。 */
    public static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain by getBaseContext until an Activity turns up, for example
        // a ContextThemeWrapper around an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // An application context or any other non-Activity base ends the walk with null.
        return null;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityDestroyed(Context context) {
        // Only a direct Activity is checked; a wrapped Activity or a non-Activity context counts
        // as not destroyed.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public static boolean isFinishing(Context context) {
        Activity activity = findActivity(context);
        // A context with no Activity behind it counts as not finishing; only a null context counts
        // as finishing by itself.
        return context == null || (activity != null && activity.isFinishing());
    }

    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** 为 null、正在结束或已销毁时无效。 */
    public static boolean isInvalid(Activity activity) {
        return isFinished(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isFinished(activity);
    }

    public static boolean isActivityGone(Activity activity) {
        return isFinished(activity);
    }

    public static boolean isActivityAlive(Activity activity) {
        return !isFinished(activity);
    }

    public static boolean isActive(Activity activity) {
        return !isFinished(activity);
    }

    /** Context 是 Activity（或包着 Activity）时看它是否有效，其他 Context 只要不为 null 就有效。 */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        // A non-Activity context such as the application counts as valid, because it outlives
        // pages.
        return activity != null && isFinished(activity);
    }

    public static boolean isFragmentDestroyed(Fragment fragment) {
        // The fragment counts as destroyed if it is detached, being removed, not added, or if its
        // host activity is gone; a null activity counts as gone.
        return fragment == null || fragment.isDetached() || fragment.isRemoving() || !fragment.isAdded()
                || isFinished(fragment.getActivity());
    }

    public static boolean isFragmentInvalid(Fragment fragment) {
        return isFragmentDestroyed(fragment);
    }

    /** Activity 不在前台（已暂停、停止或无效）。 */
    public static boolean isInBackground(Activity activity) {
        if (isFinished(activity)) {
            return true;
        }
        // A resumed lifecycle is the exact foreground state, so STARTED or PAUSED counts as
        // background.
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            return !((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState()
                    .isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
        }
        // Activities without a lifecycle fall back to window focus, which a dialog over the page
        // can also take away.
        return !activity.hasWindowFocus();
    }

    /** 在页面上登记一个权限请求入口，结果交给 allResult。 */
    public static ProtocolHandler<String[]> register(androidx.appcompat.app.AppCompatActivity activity,
            ValueConsumer<java.util.Map<String, Boolean>> allResult) {
        // Registration goes through the activity's support fragment manager, and each permission's
        // grant result comes back to allResult as a map entry.
        return FragmentResultHelper.register(activity.getSupportFragmentManager(), allResult);
    }
}
