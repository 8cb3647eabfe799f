/*
 * Static pass-through returning the disabled-reason code Android reports for the given
 * ShortcutInfo.
 */
package unnamed;

import android.content.pm.ShortcutInfo;

public final class ShortcutReasonHelper {
    public static int disabledReason(ShortcutInfo shortcutInfo) {
        return shortcutInfo.getDisabledReason();
    }
}
