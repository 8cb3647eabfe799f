package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelUtils {

    /**
     * Returns whether this conversation is important
     */
    public static boolean isImportant(NotificationChannel channel) {
        // isImportantConversation needs API 30 or higher; a null channel throws.
        return channel.isImportantConversation();
    }
}
