/*
 * Encrypts a UTF-8 string with AES-GCM under a caller-supplied key and decrypts it back. On bad
 * input or any cipher failure it returns "" rather than throwing. encrypt draws a fresh 12-byte IV
 * from randomBytes and returns the encoded IV followed by the encoded ciphertext. decrypt splits
 * its input at a fixed 24-character boundary, so the two methods pair only when BytesCodec encodes
 * a 12-byte IV as exactly 24 characters.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM
 */
public class AesGcmCore {
    public static final String TAG = "AesGcm";

    /**
     * AES-GCM decrypt
     */
    public static String decrypt(String cipherText, byte[] key) {
        // Keys shorter than 16 bytes are refused here. Other lengths that AES does not accept fail
        // in cipher.init, and the catch turns that into "" as well.
        if (TextUtils.isEmpty(cipherText) || key == null || key.length < 16) {
            return "";
        }
        try {
            // 秘钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            // Cipher
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            int ivLength = 24;
            // Input shorter than 24 characters makes substring throw, and the catch below turns
            // that into "".
            String iv = cipherText.substring(0, ivLength);
            String dataToDecrypt = cipherText.substring(ivLength);
            if (!TextUtils.isEmpty(iv) && !TextUtils.isEmpty(dataToDecrypt)) {
                // The 128-bit tag length must match the one used in encrypt. doFinal checks the
                // tag at the end of the data and throws on a wrong key or altered text, which also
                // ends in "".
                GCMParameterSpec ivParameterSpec = new GCMParameterSpec(128, BytesCodec.decode(iv));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte[] encryptData = cipher.doFinal(BytesCodec.decode(dataToDecrypt));
                return new String(encryptData, StandardCharsets.UTF_8);
            } else {
                return "";
            }
        } catch (Exception e) {
            ErrorLogger.e(TAG, "GCM decrypt data exception: " + e.getMessage());
            return "";
        }
    }

    /**
     * AES-GCM encrypt
     */
    public static String encrypt(String data, byte[] key) {
        if (TextUtils.isEmpty(data) || key == null || key.length < 16) {
            return "";
        }
        try {
            // GCM needs a new IV for each message under the same key, so a fresh random one is
            // made on every call rather than reused.
            int ivSize = 12;
            byte[] initializationVector = randomBytes(ivSize);
            byte[] dataToEncrypt = data.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec parameterSpec = new GCMParameterSpec(128, initializationVector);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, parameterSpec);
            // doFinal returns the ciphertext with the 16-byte tag appended, so a 5-byte input
            // gives 21 bytes to encode.
            byte[] encryptedData = cipher.doFinal(dataToEncrypt);
            if (encryptedData == null || encryptedData.length == 0) {
                return "";
            } else {
                return BytesCodec.encode(initializationVector) + BytesCodec.encode(encryptedData);
            }
        } catch (GeneralSecurityException e) {
            ErrorLogger.e(TAG, "GCM encrypt data error" + e.getMessage());
            return "";
        }
    }

    /**
     * Generates random bytes, or an empty array on failure.
     */
    public static byte[] randomBytes(int numBytes) {
        // A negative numBytes throws while the array is created, and the method returns an empty
        // array instead.
        try {
            byte[] randomBytes = new byte[numBytes];
            new SecureRandom().nextBytes(randomBytes);
            return randomBytes;
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
