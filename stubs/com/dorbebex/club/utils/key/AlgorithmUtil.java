// Stand-in for the app's missing key/crypto helper: it decodes and decrypts none of the entries' hidden strings (decryptData gives back null), so their own check-failed path runs; it only makes random keys, base64 text of them and HMAC check values.
package com.dorbebex.club.utils.key;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * createRawKey gives 32 bytes from SecureRandom, and hashMac gives the NO_WRAP base64 of an
 * HMAC-SHA256 over the UTF-8 data, keyed by the key's UTF-8 bytes.
 */
public class AlgorithmUtil {
    private static final int RAW_KEY_LENGTH = 32;
    private static final String HMAC = "HmacSHA256";

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * No decryption in this stand-in: every entry's first part comes back empty.
     */
    public static String decryptData(byte[] key, String data, byte[] iv) {
        return null;
    }

    /**
     * Decodes nothing either: the entries' key material stays as it is written.
     */
    public static byte[] getBase64Bytes(String text) {
        return new byte[0];
    }

    public static String getBase64String(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] createRawKey() {
        byte[] key = new byte[RAW_KEY_LENGTH];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static String hashMac(String data, String key) throws Exception {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), HMAC));
        return getBase64String(mac.doFinal(data.getBytes("UTF-8")));
    }
}
