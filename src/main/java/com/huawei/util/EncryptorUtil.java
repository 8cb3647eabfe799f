/*
 * Derives an identifier from a device id string. The input goes through DeviceIdEncryptor,
 * getMD5Value and bufferToHex hash the result into lowercase MD5 hex, and the 32 digits are
 * grouped like a UUID. Blank input or a failed hash gives null.
 */
package com.huawei.util;

import com.huawei.dmpbase.DmpLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.DeviceIdEncryptor;
import unnamed.StringChecker;

public final class EncryptorUtil {
    public static final String TAG = "EncryptorUtil";

    /**
     * Writes two lowercase hex digits per byte, from offset up to offset+length. The & 15 mask
     * drops the sign extension of negative bytes, so byte -1 (0xFF) gives "ff" and 0x3C gives
     * "3c".
     */
    public static String bufferToHex(byte[] bytes, int offset, int length) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder();
        int end = length + offset;
        while (offset < end) {
            byte b = bytes[offset];
            sb.append(hexDigits[(b >>> 4) & 15]);
            sb.append(hexDigits[b & 15]);
            offset++;
        }
        return sb.toString();
    }

    public static String getEncryptedDevUid(String str) {
        if (StringChecker.isBlank(str)) {
            return null;
        }
        String md5Value = getMD5Value(DeviceIdEncryptor.getInstance().encrypt(str));
        if (StringChecker.isBlank(md5Value)) {
            return null;
        }
        // An MD5 digest is 16 bytes, so valid hex is 32 digits; this check keeps the substring
        // offsets below in range.
        if (md5Value.length() != 32) {
            return null;
        }
        // Group the 32 hex digits as 8-4-4-4-12.
        StringBuilder sb = new StringBuilder();
        sb.append(md5Value.substring(0, 8));
        sb.append("-");
        sb.append(md5Value.substring(8, 12));
        sb.append("-");
        sb.append(md5Value.substring(12, 16));
        sb.append("-");
        sb.append(md5Value.substring(16, 20));
        sb.append("-");
        sb.append(md5Value.substring(20));
        return sb.toString();
    }

    public static String getMD5Value(String str) {
        if (StringChecker.isBlank(str)) {
            return null;
        }
        String md5 = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8 bytes, so the same string gives the same digest whatever
            // the platform default charset is.
            byte[] digest = instance.digest(str.getBytes("UTF-8"));
            instance.reset();
            md5 = bufferToHex(digest, 0, digest.length);
        } catch (NoSuchAlgorithmException e) {
            DmpLog.eLogcat(TAG, "Error in generate MD5 NoSuchAlgorithmException");
        } catch (UnsupportedEncodingException e) {
            DmpLog.eLogcat(TAG, "Error in generate MD5 UnsupportedEncodingException");
        }
        return md5;
    }
}
