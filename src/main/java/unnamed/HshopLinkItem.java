/*
 * Direct store link item that counts as available only when it is not disabled and both its
 * primary and secondary expected values equal the actual ones; its URI is the target URI, or null
 * when none is set.
 */
package unnamed;

import android.net.Uri;

/**
 * 直达链接
 */
public class HshopLinkItem extends LinkRegistry.LinkItem {

    public String title;

    @Override
    public boolean isAvailable() {
        if (isDisabled()) {
            return false;
        }
        if (!StringUtils.isEqual(expected.primary, actual.primary)
                || !StringUtils.isEqual(expected.secondary, actual.secondary)) {
            return false;
        }
        return true;
    }

    @Override
    public Uri getUri() {
        if (hasTargetUri()) {
            return getTargetUri();
        }
        return null;
    }

    public HshopLinkItem(Uri linkUri) {
        super("示例商店-直达", linkUri, "hshop", LinkTargets.STORE, -1, null);
    }
}
