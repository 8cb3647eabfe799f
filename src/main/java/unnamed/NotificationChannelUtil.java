/*
 * Reports whether a notification channel lets its notifications appear as bubbles.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelUtil {
    public static boolean isBubbleAllowed(NotificationChannel channel) {
        return channel.canBubble();
    }
}
