/*
 * Keeps an app-wide, creation-ordered list of live activities, which lifecycle callbacks fill and
 * empty once init registers them. On request it finishes activities from that list: all of them,
 * those in one task, or those from a given position upward. Static fields also record one task id
 * with a flag. isActiveTask reads them, and they are cleared when tracking becomes empty or a task
 * is finished by id. Static readers work on a copy of the list, so callers can finish activities
 * while iterating. Nothing is tracked until init runs, except through direct addActivity calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dorbebex.club.base.activity.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ExportBackHelper {
    public static ExportBackHelper instance;
    /**
     * Kept in creation order and without duplicates by addActivity.
     */
    public final Vector<Activity> activities = new Vector();
    public LifecycleCallbacks lifecycleCallbacks = new LifecycleCallbackBuilder("APP").build(new Application.ActivityLifecycleCallbacks() {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(@NonNull Activity activity) {
            // Only a stop that comes with finishing removes the activity. An activity that is
            // merely stopped stays tracked until onActivityDestroyed.
            if (activity.isFinishing()) {
                ExportBackHelper.this.removeActivity(activity);
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            ExportBackHelper.this.addActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(@NonNull Activity activity) {
            ExportBackHelper.this.removeActivity(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(@NonNull Activity activity) {
        }
    });

    /**
     * The task opened from an outside link whose back press leaves the app at once, and whether
     * it should; 0 records no task.
     */
    public static int activeTaskId;
    public static boolean fastExist;

    public static boolean isActiveTask(int taskId) {
        // Example: with activeTaskId 12 and fastExist true, isActiveTask(12) is true and
        // isActiveTask(7) is false. A recorded 0 makes every id return false.
        if (activeTaskId == 0) {
            return false;
        }
        if (activeTaskId != taskId) {
            return false;
        }
        return fastExist;
    }

    public static void recordTask(boolean fastExist, Activity activity) {
        ExportBackHelper.fastExist = fastExist;
        // A null activity records 0, the no-task value, so isActiveTask then returns false for
        // every id.
        ExportBackHelper.activeTaskId = (activity == null) ? 0 : activity.getTaskId();
    }

    public static void resetTask() {
        fastExist = false;
        activeTaskId = 0;
    }

    public static void init(@NonNull Application application) {
        register(application);
    }

    /** 返回通路：结束本应用的全部页面，回到打开它的应用。 */
    public static void exportBack() {
        finishAllActivities();
    }

    /** 返回通路：结束该任务里的页面。 */
    public static void exportBack(int taskId) {
        finishActivitiesByTaskId(taskId);
    }

    /** 还在返回通路上的页面数。 */
    public static int getPendingCount() {
        return getActivityCount();
    }

    public static void finishAllActivities() {
        Logger2.logger.logStep("finishAllActivity  ------------------------------->");
        // Skips activities that are already finishing, so finish is not called twice. The tracked
        // list itself is left to the callbacks.
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishActivitiesByTaskId(int i) {
        // Clears the recorded task first, whichever task id is passed.
        resetTask();
        for (Activity activity : getActivities()) {
            if (!activity.isFinishing() && activity.getTaskId() == i) {
                activity.finish();
            }
        }
    }

    public static void finishActivitiesAbove(int i) {
        List<Activity> activities = getActivities();
        // Finishes activities from index i to the end, newest first. For example, with five
        // tracked and i equal to 2, it finishes those at 4, 3 and 2; with i of 0 or less it
        // finishes all of them. Removal happens on the copy only, and the tracked list shrinks
        // later through the callbacks.
        while (!activities.isEmpty() && activities.size() + -1 >= i) {
            Activity activity = activities.remove(activities.size() + -1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 这些页面分布在几个任务里。 */
    public static int getTaskCount() {
        // Counts distinct task ids. For example, four activities in tasks 5, 5, 9 and 9 give 2.
        java.util.Set<Integer> tasks = new java.util.HashSet<>();
        for (Activity activity : getActivities()) {
            tasks.add(activity.getTaskId());
        }
        return tasks.size();
    }

    public static int getActivityCount() {
        return getActivities().size();
    }

    /** The app's screens that are alive, as a stack. */
    public static int getStackSize() {
        return getActivityCount();
    }

    public static List<Activity> getActivities() {
        List<Activity> arrayList = new ArrayList<>();
        // Returns a fresh copy, so callers may finish activities or change the result while the
        // callbacks edit the tracked list.
        arrayList.addAll(getInstance().activities);
        return arrayList;
    }

    /** The tracked activities, oldest first (a copy). */
    public static List<Activity> getList() {
        return getActivities();
    }

    public static Activity getTopActivity() {
        List<Activity> activities = getActivities();
        getInstance();
        int size = ListUtils.getSize(activities);
        if (size > 0) {
            return activities.get(size - 1);
        }
        return null;
    }

    public static ExportBackHelper getInstance() {
        if (instance == null) {
            synchronized (ExportBackHelper.class) {
                if (instance == null) {
                    instance = new ExportBackHelper();
                }
            }
        }
        return instance;
    }

    public static void register(@NonNull Application application) {
        if (application != null) {
            // Registers the shared instance's callbacks and creates that instance on first use.
            application.registerActivityLifecycleCallbacks(getInstance().lifecycleCallbacks);
            return;
        }
        throw new NullPointerException("app can't be null");
    }

    public static void logActivities() {
        for (Activity activity : new ArrayList<Activity>()) {
            if (activity instanceof BaseActionActivity) {
                Logger2.logger.printChunked("--->", ((BaseActionActivity) activity).getSessionId(), false);
            } else {
                Logger2.logger.printChunked("--->", activity.getClass().getName(), false);
            }
        }
    }

    public final void addActivity(Activity activity) {
        if (activity != null) {
            Logger2.logger.logStep("addActivity--->" + activity.getClass().getName());
            // Skips an activity that is already tracked, so each one appears at most once.
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public boolean containsActivityOfClass(Class cls) {
        for (Activity activity : activities) {
            // Compares exact classes, so an instance of a subclass does not count. This loop reads
            // the tracked Vector directly, not a copy.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public final void removeActivity(Activity activity) {
        if (activity != null) {
            Logger2.logger.logStep("removeActivity--->" + activity.getClass().getName());
            // The contains check means a second call for the same activity, made on stop and then
            // on destroy, only logs.
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
            // When the last tracked activity is gone, the recorded task is cleared, so
            // isActiveTask returns false until the next recordTask.
            if (ListUtils.isEmpty(this.activities)) {
                Logger2.logger.logStep("finishAllActivity ed ------------------------------->");
                resetTask();
            }
        }
    }

    /** {@link #exportBack(int)} under the name the detail page uses. */
    public static void backToTask(int taskId) {
        exportBack(taskId);
    }

    /** {@link #exportBack()} under the name the detail page uses. */
    public static void exitExport() {
        exportBack();
    }
}
