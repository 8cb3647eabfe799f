/*
 * Produces MD5 digests as hex strings, from a UTF-8 string, from a byte array, or from a byte
 * range of a file. The String and File variants hash their input and hand the 16-byte digest to
 * encode(byte[]), which formats it as 32 lowercase hex characters.
 */
package com.dorbebex.club.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 获取MD5字符串
 */
public class MD5Utils {
    private MD5Utils() {
    }

    public static String encode(String value) {
        try {
            MessageDigest mD5 = MessageDigest.getInstance("MD5");
            mD5.update(value.getBytes("UTF-8"));
            byte[] byteValue = mD5.digest();
            return encode(byteValue);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null value, yields an empty string rather than an
            // exception.
            return "";
        }
    }

    public static String encode(byte[] data) {
        return encode(data, true);
    }

    public static String encode(byte[] data, boolean lowerCase) {
        StringBuilder md5sb = new StringBuilder();
        for (byte datum : data) {
            // %02X gives two uppercase digits per byte and treats negative bytes as unsigned, so
            // -1 becomes "FF".
            md5sb.append(String.format("%02X", datum));// x,16进制
        }
        return lowerCase ? md5sb.toString().toLowerCase(Locale.getDefault()) : md5sb.toString();
    }

    public static String encode(File file) {
        return encode(file, 0, file.length());
    }

    public static String encode(File file, long seek, long count) {
        String md5 = null;
        RandomAccessFile rad = null;
        byte[] cache = new byte[256];
        int len = 0;
        long remaining = count;
        try {
            MessageDigest mD5 = MessageDigest.getInstance("MD5");
            rad = new RandomAccessFile(file, "r");
            rad.seek(seek);
            // The read runs before the remaining check. Chunks of up to 256 bytes are then hashed
            // until count bytes or end of file: a count of 600 hashes 256, then 256, then 88 bytes
            // of the third chunk.
            while (((len = rad.read(cache)) != -1) && remaining > 0) {
                if (len >= remaining) {
                    mD5.update(cache, 0, (int) remaining);
                    break;
                } else {
                    mD5.update(cache, 0, len);
                    remaining -= len;
                }
            }
            byte[] result = mD5.digest();
            md5 = encode(result);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (rad != null) {
                try {
                    rad.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Null when the file cannot be opened or read, unlike the empty string from
        // encode(String).
        return md5;
    }
}
