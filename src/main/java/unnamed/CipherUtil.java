/*
 * Splits a payload string into a 32-character IV and the ciphertext after it. It also converts
 * between UTF-8 text and CryptoCore output encoded through ClockSource.
 */
package unnamed;

import android.util.Pair;

import java.nio.charset.Charset;

public class CipherUtil {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    // 前 32 个字符为 IV，其余为密文
    public static Pair<byte[], String> splitPayload(String data) {
        // A null or shorter input yields an empty IV and the whole input as ciphertext, so a
        // 20-character string passes through unchanged.
        if (data != null && data.length() >= 32) {
            String iv = data.substring(0, 32);
            String cipher = data.substring(32);
            return new Pair<>(ClockSource.decode(iv), cipher);
        }
        return new Pair<>(new byte[0], data);
    }

    public static String decryptPayload(String encrypted, String key) {
        Pair<byte[], String> pair = splitPayload(encrypted);
        byte[] clear = CryptoCore.decrypt(ClockSource.decode(pair.second), ClockSource.decode(key), pair.first);
        return new String(clear, UTF8);
    }

    /**
     * text must be non-null, because getBytes is called on it directly.
     */
    public static String encryptPayload(String text, String key) {
        byte[] cipher = CryptoCore.encrypt(text.getBytes(UTF8), ClockSource.decode(key));
        return ClockSource.encode(cipher);
    }
}
