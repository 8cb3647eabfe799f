/*
 * Keeps at most three tracked BlogDetailsActivity instances in the order they were added. An entry
 * is dropped when its activity is destroyed, and the oldest entries are trimmed once the limit is
 * passed.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ActivityTracker {
    public static final int MAX_ACTIVITIES = 3;
    public final Vector<ActivityLimitListener> activities = new Vector<>();

    public void trackActivity(BlogDetailsActivity activity) {
        activities.add(activity);
        activity.addLifecycleListener(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityDestroyed(@NonNull Activity act) {
                super.onActivityDestroyed(act);
                // Removing the entry on destroy means a finished activity no longer counts toward
                // the limit and is never trimmed later.
                if (activities.contains(act)) {
                    activities.remove(act);
                }
            }
        });
        int activitySize = ListUtils.getSize(activities);
        if (activitySize > MAX_ACTIVITIES) {
            List<ActivityLimitListener> needRemove = new ArrayList<>();
            // The front of the vector holds the oldest entries; with five tracked, 5 - 3 = 2, so
            // indexes 0 and 1 are removed and told onTrimmed(true). The sublist is copied first
            // because it is a view of the vector, which removeAll then changes.
            needRemove.addAll(activities.subList(0, activitySize - MAX_ACTIVITIES));
            activities.removeAll(needRemove);
            for (ActivityLimitListener removedActivities : needRemove) {
                removedActivities.onTrimmed(true);
            }
        }
    }

    public interface ActivityLimitListener {
        void onDetached();

        void onTrimmed(boolean z);
    }
}
