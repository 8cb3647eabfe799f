/*
 * Shortcut built from a given Uri, which it also returns as its intent URI. It reports support
 * only when not blocked and LinkParams.PACKAGE_NAME equals DefaultValues.DEFAULT.
 */
package unnamed;

import android.net.Uri;

public class ShopShortcut extends ShortcutHelper.ShortcutBase {

    public ShopShortcut(final Uri uri) {
        super("华为商城-直达", uri, "honorphoneservice", null, -1, null);
    }

    @Override
    public Uri getIntentUri() {
        return getUri();
    }

    @Override
    public boolean isSupported() {
        if (isBlocked()) {
            return false;
        } else if (StringUtils.isEqual(LinkParams.PACKAGE_NAME, DefaultValues.DEFAULT)) {
            return true;
        }
        return false;
    }

}
