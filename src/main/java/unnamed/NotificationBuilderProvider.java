/*
 * Supplies a Notification.Builder via createBuilder, for use only within its library group.
 */
package unnamed;

import android.app.Notification;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface NotificationBuilderProvider {
    Notification.Builder createBuilder();
}
