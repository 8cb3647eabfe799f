/*
 * Names one prefix for recognising links to the app's locally saved pages.
 */
package unnamed;

import com.dorbebex.club.Constant;

/**
 * Prefix of the app's own local pages (files it saved, such as the privacy text): such URLs are
 * always internal.
 */
public class UrlPrefixes {
    public static final String PREFIX = Constant.PRIVACY_FILE_URL1;
}
