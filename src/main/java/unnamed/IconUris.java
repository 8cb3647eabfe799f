/*
 * Static wrapper that returns a platform Icon's URI through Icon.getUri.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class IconUris {
    public static Uri getIconUri(Icon icon) {
        return icon.getUri();
    }
}
