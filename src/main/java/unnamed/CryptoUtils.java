/*
 * Static helpers for hex and Base64 encoding, SHA-256 hashing, HMAC-SHA256 signing, random bytes
 * and AES encryption and decryption. Every HMAC method funnels into hmacRaw. The two hex helpers
 * differ in case: bytesToHex gives uppercase and toHex gives lowercase. The AES pair read the
 * cipher transformation from preferences through appContext, so init must run before them. Many
 * methods report failure through a sentinel value instead of an exception, and which sentinel (an
 * empty array, an empty string or null) depends on the method.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Stays null until init sets it. encryptAesBase64 and decryptAesBase64 pass it to
     * PreferencesUtils to load the stored algorithm.
     */
    public static Context appContext;

    public static final String CHARSET_UTF8 = "UTF-8";

    /**
     * HMAC-SHA256
     */
    public static final String HMAC_ALGORITHM = "HmacSHA256";

    /**
     * AES-GCM
     */
    public static final String AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * Uppercase digits for bytesToHex, indexed by a 4-bit nibble value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte datum : data) {
            // The byte is sign-extended, but masking after the shift keeps only the high nibble.
            // For 0xAB (-85) this gives 0xA, the low mask then gives 0xB, and the method appends
            // "AB".
            sb.append(HEX_DIGITS[(datum >>> 4) & 0xF]);
            sb.append(HEX_DIGITS[datum & 0xF]);
        }
        return sb.toString();
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static byte[] hmacSha256(String message, String secret) {
        return hmacRaw(HMAC_ALGORITHM, message, secret);
    }

    public static String hmacSha256Hex(String message, String secret) {
        // When hmacRaw fails, it returns an empty array, so this method returns an empty string.
        byte[] bytes = hmacSha256(message, secret);
        return bytesToHex(bytes);
    }

    public static String hmacBase64(String message, String secret) {
        // A null or empty message or secret returns an empty string before any MAC is computed.
        // Otherwise Base64.DEFAULT encodes the 32-byte MAC as 44 characters followed by a trailing
        // newline.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(secret)) {
            return "";
        }
        // The message is lowercased with the root locale before signing, so results are the same
        // in every locale.
        return Base64.encodeToString(
                hmacSha256(message.toLowerCase(Locale.ROOT), secret),
                Base64.DEFAULT
        );
    }

    /**
     * Lowercase hex string of the bytes.
     */
    public static String toHex(byte[] byteArr){

        StringBuffer outStr = new StringBuffer();
        for (int i = 0; i < byteArr.length; i++) {
            // Masking with 0xFF maps negative bytes into 0 to 255, so -1 becomes "ff". Values
            // below 16 produce a single digit and get a leading zero, so 0x0F becomes "0f".
            String hex = Integer.toHexString(byteArr[i] & 0xFF);
            if (hex.length() == 1) {
                outStr.append("0");
            }
            outStr.append(hex);
        }
        return outStr.toString();
    }

    /**
     * SHA256哈希算法
     * @param data  待哈希的数据
     * @return 十六进制哈希值，失败时为空字符串
     */
    public static String sha256Hex(String data) {
        String sha256Hex = "";
        try {
            // 获取sha256哈希算法
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // A null data argument throws NullPointerException here, and the catch below does not
            // handle it.
            messageDigest.update(data.getBytes(CHARSET_UTF8));

            // byte转换成16进制字符串
            sha256Hex = toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sha256Hex;
    }

    /**
     * Computes a MAC with the given algorithm; an empty array on failure.
     */
    public static byte[] hmacRaw(String algorithm, String message, String secret) {
        byte[] ret;
        try {
            // Any exception from this point on, including one caused by a null message or secret,
            // is logged and turned into an empty array; the caller gets no exception.
            byte[] keyBytes = secret.getBytes(CHARSET_UTF8);
            // The key spec is tagged with the same algorithm name that is passed to
            // Mac.getInstance.
            SecretKeySpec hs256 = new SecretKeySpec(keyBytes, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(hs256);
            ret = mac.doFinal(message.getBytes(CHARSET_UTF8));
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            ret = new byte[0];
        }
        return ret;
    }

    public static byte[] randomIv() {
        return randomBytes(16 << 3);
    }

    public static byte[] randomBytes(int len) {
        try {
            // From API 26 the strong SecureRandom instance is used. If that algorithm is
            // unavailable, the catch falls through to a default SecureRandom. In both cases the
            // bytes come from generateSeed, not nextBytes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                return SecureRandom.getInstanceStrong().generateSeed(len);
            } else {
                return new SecureRandom().generateSeed(len);
            }
        } catch (NoSuchAlgorithmException e) {
            // ignore
        }

        return new SecureRandom().generateSeed(len);
    }

    /**
     * Decrypts Base64 {@code data}; null if either argument is empty.
     */
    public static final String decryptAesFromBase64(String key, String data, byte[] iv) {
        // Unlike encryptAes, this returns null for a null or empty key or data before any
        // preference lookup.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Every Java platform must support UTF-8, so the platform-default fallback in the
            // catch is not expected to run.
            return decryptAesBase64(key.getBytes(CHARSET_UTF8), data, iv);
        } catch (UnsupportedEncodingException e) {
            return decryptAesBase64(key.getBytes(), data, iv);
        }
    }

    /**
     * Decrypts with the algorithm stored under "data_algorithm".
     *
     * @return decrypted string, or null if no algorithm is stored or decryption fails
     */
    public static final String decryptAesBase64(byte[] key, String data, byte[] iv) {
        try {
            // The transformation comes from the stored string map under the key "algorithm". If
            // there is no map or the value is empty, the method returns null without decoding
            // data.
            Map<String, String> dataAlgorithm = PreferencesUtils.getStringMap(
                    appContext, "data_algorithm");
            String aesGcm = null != dataAlgorithm ? dataAlgorithm.get("algorithm") : null;
            if (TextUtils.isEmpty(aesGcm)) {
                return null;
            }
            byte[] sDecoded = Base64.decode(data, Base64.DEFAULT);
            // AES_GCM_TRANSFORMATION only names the key spec here; the Cipher itself is created
            // from the stored transformation string.
            SecretKeySpec aKey = new SecretKeySpec(key, AES_GCM_TRANSFORMATION);
            IvParameterSpec psGCM = new IvParameterSpec(iv);
            Cipher cGCM = Cipher.getInstance(aesGcm);
            cGCM.init(Cipher.DECRYPT_MODE, aKey, psGCM);
            // If the cipher rejects the key, the IV or the input, doFinal throws, and the catch
            // logs the error and returns null.
            byte[] decoded = cGCM.doFinal(sDecoded);

            return new String(decoded, CHARSET_UTF8);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return null;
        }
    }

    /**
     * @return base64 string
     */
    public static final String encryptAes(String key, String data, byte[] iv) {
        try {
            // A null key throws NullPointerException from getBytes, because only
            // UnsupportedEncodingException is caught. Empty data reaches encryptAesBase64, which
            // returns an empty string.
            return encryptAesBase64(key.getBytes(CHARSET_UTF8), data, iv);
        } catch (UnsupportedEncodingException e) {
            return encryptAesBase64(key.getBytes(), data, iv);
        }
    }


    /**
     * Encrypts with the algorithm stored under "data_algorithm".
     *
     * @return base64 string, empty if no algorithm is stored or data is empty, null on failure
     */
    public static final String encryptAesBase64(byte[] key, String data, byte[] iv) {
        try {
            Map<String, String> dataAlgorithm = PreferencesUtils.getStringMap(
                    appContext, "data_algorithm");
            String aesGcm = null != dataAlgorithm ? dataAlgorithm.get("algorithm") : null;

            // The algorithm is checked before the data, so a missing algorithm gives "" even when
            // data is non-empty.
            if (TextUtils.isEmpty(aesGcm)) {
                return "";
            }

            if (TextUtils.isEmpty(data)) {
                return "";
            }

            byte[] cleartext = data.getBytes(CHARSET_UTF8);
            SecretKeySpec aKeyGCM = new SecretKeySpec(key, AES_GCM_TRANSFORMATION);
            IvParameterSpec psGCM = new IvParameterSpec(iv);
            Cipher cipherGCM = Cipher.getInstance(aesGcm);
            cipherGCM.init(Cipher.ENCRYPT_MODE, aKeyGCM, psGCM);
            // Base64.DEFAULT appends a newline. decryptAesBase64 decodes with the same flag, so
            // this output can be fed back to it with the same key and IV.
            return Base64.encodeToString(cipherGCM.doFinal(cleartext), Base64.DEFAULT);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return null;
        }
    }

    /*
     * base64 decode; an empty array on empty input or failure
     */
    public static final byte[] base64Decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return new byte[0];
        }

        try {
            // Malformed input makes decode throw IllegalArgumentException. The exception is
            // swallowed, and the empty array below is returned, just as for empty input.
            return Base64.decode(data, Base64.DEFAULT);
        } catch (Exception e) {
            // ignore
        }

        return new byte[0];
    }

    /**
     * base64 encode
     *
     * @return base64 string, or null on empty input or failure
     */
    public static final String base64Encode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        try {
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            // ignore
        }

        return null;
    }
}
