/*
 * Reads query parameters from a Uri, giving null instead of throwing for null, opaque or
 * unreadable links, with helpers that fall back to a default.
 */
package unnamed;

import android.net.Uri;

/**
 * Query parameters of a link; a null or opaque uri (as mailto:x) has none.
 */
public class UrlParams {

    public static String getParam(Uri uri, String key) {
        // getQueryParameter throws on an opaque uri, so those are turned away before the call.
        if (uri == null || key == null || uri.isOpaque()) {
            return null;
        }
        // Any other runtime failure while reading the query also gives null.
        try {
            return uri.getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Same as getParam.
     */
    public static String getQueryParameter(Uri uri, String key) {
        return getParam(uri, key);
    }

    /** The value, or defValue when it is missing or empty. */
    public static String getString(Uri uri, String key, String defValue) {
        String value = getParam(uri, key);
        return StringUtils.isEmpty(value) ? defValue : value;
    }

    /** "true" or "false" in any case; anything else gives defValue. */
    public static boolean getBoolean(Uri uri, String key, boolean defValue) {
        String value = getParam(uri, key);
        // A missing parameter is null, which equalsIgnoreCase rejects, so it gives defValue; so do
        // "1" and "yes".
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defValue;
    }
}
