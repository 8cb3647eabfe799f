/*
 * Wraps AesGcmCore decryption, passing it a Base64-decoded IV or key. It also builds a Base64
 * string by shifting and XOR-ing byte arrays.
 */
package unnamed;

import android.util.Base64;

/**
 * <pre>
 *     desc   : 加密与解密
 * </pre>
 */
public class AesGcmUtil {

    public static final String TAG = "AesGcmUtil";

    /**
     * Returns null instead of throwing when either array is null or when the lengths differ.
     * Otherwise it returns a new array.
     */
    public static byte[] xor(byte[] arr1, byte[] arr2) {
        if (arr1 == null || arr2 == null || arr1.length != arr2.length) {
            return null;
        }
        byte[] result = new byte[arr1.length];
        for (int i = 0; i < arr1.length; i++) {
            result[i] = (byte) (arr1[i] ^ arr2[i]);
        }
        return result;
    }

    /**
     * Shifts each byte in place and returns the same array. A negative pos shifts left: 0x13 with
     * pos -4 becomes 0x30 after the narrowing cast. A positive pos shifts right with sign
     * extension, so -128 with pos 6 becomes -2.
     */
    public static byte[] shiftBits(byte[] data, int pos) {
        if (data == null) {
            return data;
        }
        for (int i = 0; i < data.length; i++) {
            if (pos < 0) {
                data[i] <<= (-pos);
            } else {
                data[i] >>= pos;
            }
        }
        return data;
    }

    public static String decryptAsIv(String source, String ivData) {
        return AesGcmCore.decryptAsIv(source, Base64.decode(ivData, Base64.DEFAULT));
    }

    public static String decryptWithKey(String source, String key) {
        return AesGcmCore.decrypt(source, Base64.decode(key, Base64.DEFAULT));
    }

    public static String encryptToBase64(String source, String path) {
        byte[] secondKey = BytesCodec.toBytes(source);
        byte[] ivData = BytesCodec.toBytes(path);
        byte[] key = AesGcmCore.generateKey(32);
        // Each xor needs equal lengths. The source and path must encode to the same byte count,
        // and that count must match the generated key array, or the chain yields null. shiftBits
        // also overwrites secondKey in place.
        byte[] step1 = shiftBits(secondKey, -4);
        byte[] step2 = xor(step1, ivData);
        byte[] step3 = shiftBits(step2, 6);
        byte[] step4 = xor(step3, key);
        return Base64.encodeToString(step4, Base64.DEFAULT);
    }
}
