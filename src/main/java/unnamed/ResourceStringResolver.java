/*
 * Resolves strings by turning the lookup key into a hashed Android string resource name and
 * reading that resource from the given package. It falls back to the default value when the name
 * cannot be built, the resource is missing, or loading it fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourceStringResolver implements StringResolver {

    public final String packageName;

    public final Context context;

    public ResourceStringResolver(Context context, String packageName) {
        super();
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getString(String string, String defaultValue) {
        String key = resourceKeyFor(string);
        // An empty key appears only when encoding or hashing fails, since a successful key always
        // starts with "agc_".
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        final int resourceId = context.getResources().getIdentifier(key, "string", packageName);

        // getIdentifier returns 0 when packageName has no string resource with that name.
        if (resourceId == 0) {
            return defaultValue;
        }
        try {
            return context.getResources().getString(resourceId);
        } catch (Resources.NotFoundException ignored) {
            return defaultValue;
        }
    }

    // The resource name is "agc_" followed by the encoded SHA-256 digest of the key
    public static String resourceKeyFor(String s) {
        final String agcId = "agc_";
        try {
            final byte[] bytes = s.getBytes("UTF-8");
            final byte[] bytes1 = sha256(bytes);
            final String s1 = ByteEncoder.encode(bytes1);
            return agcId + s1;
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            // The empty string signals failure to getString, which then returns the default.
            return "";
        }
    }

    public static byte[] sha256(byte[] bytes) throws NoSuchAlgorithmException {
        // getInstance creates a fresh MessageDigest on every call, so no digest state carries over
        // between calls.
        final MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
        return mDigest.digest(bytes);
    }
}
