/*
 * Static helpers for upload requests: one adds a query parameter, the other hashes bytes.
 */
package unnamed;

import android.net.Uri;

import java.io.ByteArrayInputStream;

/**
 * Helpers for building upload requests.
 */
public class RequestUtils {

    /** The url with key=value appended to its query. */
    public static String addQueryParam(String url, String key, String value) {
        // Uri.Builder percent-encodes the key and value and keeps existing parameters, so
        // ("a?x=1", "k", "v w") gives "a?x=1&k=v%20w".
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** The SHA-256 of the bytes, in hex, as the server checks an upload against it. */
    public static String hashBytes(byte[] bytes) {
        return FileHashUtils.sha256(new ByteArrayInputStream(bytes));
    }
}
