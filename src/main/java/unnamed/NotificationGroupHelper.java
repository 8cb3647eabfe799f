/*
 * Sets the description text on a notification channel group.
 */
package unnamed;

import android.app.NotificationChannelGroup;

public final class NotificationGroupHelper {

    public static void applyDescription(NotificationChannelGroup group, String desc) {
        group.setDescription(desc);
    }
}
