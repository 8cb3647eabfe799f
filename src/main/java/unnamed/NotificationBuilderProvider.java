package unnamed;

import android.app.Notification;

/**
 * Supplies a fresh Notification.Builder on each call.
 */
@pr3(pr3.a.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderProvider {
    Notification.Builder createBuilder();
}
