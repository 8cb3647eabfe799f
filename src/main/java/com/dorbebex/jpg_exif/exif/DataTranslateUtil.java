/*
 * Converts raw byte arrays read from the file into hex strings, integers and rationals, and copies
 * slices between arrays. Multi-byte integers are built big-endian: each byte is shifted in from
 * the right of the result, so callers holding little-endian data reverse it first with
 * getReverseBytes, or print it with toHexStringByReverse. The hex parsers turn those strings back
 * into numbers. The copy helpers cut fixed-size slices that the integer and rational readers then
 * decode.
 */
package com.dorbebex.jpg_exif.exif;

import androidx.annotation.NonNull;

/**
 * 数据类型转换工具
 */
public class DataTranslateUtil {
    /**
     * Masks the byte to 0..255 and pads it to two lowercase digits, e.g. (byte) -1 gives "ff" and
     * 5 gives "05".
     */
    public static String toHexString(byte b) {
        StringBuffer buf = new StringBuffer();
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            buf.append("0");
            buf.append(hex);
        } else if (hex.length() == 2) {
            buf.append(hex);
        }
        return buf.toString();
    }

    /**
     * Joins two hex digits per byte in array order, e.g. {0x01, 0xAB} gives "01ab"; an empty array
     * gives "".
     */
    public static String toHexString(byte b[]) {
        StringBuffer buf = new StringBuffer();
        for (byte item : b) {
            String hex = Integer.toHexString(item & 0xFF);
            if (hex.length() == 1) { // 左侧补零
                buf.append("0");
                buf.append(hex);
            } else if (hex.length() == 2) {
                buf.append(hex);
            }
        }
        return buf.toString();
    }

    /**
     * Little-endian input is printed last byte first, so the string reads as the big-endian value.
     */
    public static String toHexString(byte[] b, boolean bigEndian) {
        return bigEndian ? toHexString(b) : toHexStringByReverse(b);
    }

    /**
     * Walks from the last byte to the first, so {0x01, 0x02} gives "0201".
     */
    public static String toHexStringByReverse(byte b[]) {
        StringBuffer buf = new StringBuffer();
        for (int i = b.length; i > 0; i--) {
            String hex = Integer.toHexString(b[i - 1] & 0xFF);
            if (hex.length() == 1) { // 左侧补零
                buf.append("0");
                buf.append(hex);
            } else if (hex.length() == 2) {
                buf.append(hex);
            }
        }
        return buf.toString();
    }

    /**
     * Returns a new array; null or empty input is returned as it is rather than copied.
     */
    public static byte[] getReverseBytes(byte[] src) {
        if (src == null || src.length == 0) {
            return src;
        }
        int len = src.length;
        byte[] reverse = new byte[len];
        for (int i = 0; i < len; i++) {
            reverse[i] = src[len - 1 - i];
        }
        return reverse;
    }

    /**
     * Signed input returns the same array; otherwise a copy is made. Masking with 0xFF and
     * narrowing back to byte keeps each bit pattern, so the copy holds the same values.
     */
    public static byte[] bytes_to_bytes(@NonNull final byte[] bytes, boolean signed) {
        if (bytes.length == 0) {
            return bytes;
        }
        if (signed) {
            return bytes;
        }
        byte[] result = new byte[bytes.length];
        for (int i = 0, len = bytes.length; i < len; i++) {
            result[i] |= bytes[i] & 0xFF;
        }
        return result;
    }

    /**
     * Reads only the first byte, and empty input gives 0; as in bytes_to_bytes, the unsigned
     * branch yields the same bit pattern as the signed one.
     */
    public static byte byte_to_byte(byte[] bytes, boolean signed) {
        if (bytes.length == 0) {
            return 0;
        }
        if (signed) {
            return bytes[0];
        }
        byte unsignedByte = 0;
        unsignedByte |= bytes[0] & 0xFF;
        return unsignedByte;
    }

    /**
     * Reads at most the first two bytes, big-endian, and ignores the rest, e.g. {0x01, 0x02} gives
     * 258. One byte 0xFF gives -1 when signed and 255 when unsigned.
     */
    public static short byte_to_short(byte[] bytes, boolean signed) {
        if (bytes.length == 0) {
            return 0;
        }
        short result = 0;
        int len = Math.min(bytes.length, 2);
        for (int i = 0; i < len; i++) {
            result <<= 8;
            // When signed, only the leading byte is sign-extended; later bytes are masked before
            // the OR.
            result |= (signed && i == 0) ? bytes[i] : bytes[i] & 0xFF;
        }
        return result;
    }

    public static short byte_to_short(byte[] bytes) {
        return byte_to_short(bytes, true);
    }

    /**
     * Example: {0x00, 0x00, 0x01, 0x00} gives 256, and unsigned {0xFF, 0xFF, 0xFF, 0xFF} gives
     * 4294967295.
     */
    public static long byte_to_long(byte[] bytes, boolean signed) {
        if (bytes.length == 0) {
            return 0;
        }
        long result = 0;
        // Uses at most eight bytes. The signed path sign-extends only the leading byte, as the
        // short version does.
        int len = Math.min(bytes.length, 8);
        for (int i = 0; i < len; i++) {
            result <<= 8;
            result |= (signed && i == 0) ? bytes[i] : bytes[i] & 0xFF;
        }
        return result;
    }

    public static long byte_to_long(byte[] bytes) {
        return byte_to_long(bytes, true);
    }

    /**
     * Reads at most four bytes. With four bytes the top bit lands in the int's sign bit either
     * way, so {0xFF, 0xFF, 0xFF, 0xFF} gives -1 even when unsigned; the flag only changes shorter
     * input, e.g. {0xFF} gives -1 signed and 255 unsigned.
     */
    public static int byte_to_int(byte[] bytes, boolean signed) {
        if (bytes.length == 0) {
            return 0;
        }
        int result = 0;
        int len = Math.min(bytes.length, 4);
        for (int i = 0; i < len; i++) {
            result <<= 8;
            result |= (signed && i == 0) ? bytes[i] : bytes[i] & 0xFF;
        }
        return result;
    }

    public static int byte_to_int(byte[] bytes) {
        return byte_to_int(bytes, true);
    }

    /**
     * Splits the first eight bytes into a 4-byte numerator and a 4-byte denominator; any bytes
     * past eight are ignored.
     */
    public static double byte_to_rational(byte[] bytes, boolean signed) {
        if (bytes.length < 8) {
            throw new IndexOutOfBoundsException("bytes length need 8");
        }
        byte[] numerator = new byte[4];
        copy(bytes, 0, numerator);
        byte[] denominator = new byte[4];
        copy(bytes, 4, denominator);

        return byte_to_rational(numerator, denominator, signed);
    }

    public static double byte_to_rational(byte[] numerator, byte[] denominator, boolean signed) {
        final int numerator_int = byte_to_int(numerator, signed);
        final int denominator_int = byte_to_int(denominator, signed);
        // Multiplying by 1d makes the division floating point, so 72/1 gives 72.0, and a zero
        // denominator gives Infinity or NaN instead of throwing.
        return numerator_int * 1d / denominator_int;
    }

    public static long toLongByHex(String src) {
        return Long.parseLong(src, 16);
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty input and on values above 7fffffff,
     * e.g. "ffffffff".
     */
    public static int toIntegerByHex(String src) {
        return Integer.parseInt(src, 16);
    }

    public static Float toFloatByHex(String src) {
        // Parsing through Long and narrowing to int keeps the bit pattern, so hex above 7fffffff
        // gives a negative float.
        return Float.intBitsToFloat((int) Long.parseLong(src.trim(), 16));
    }

    /**
     * Copies exactly dest.length elements starting at srcPos, so src must hold that many from
     * srcPos.
     */
    public static void copy(@NonNull byte[] src, int srcPos, @NonNull byte[] dest) {
        copy(src, srcPos, dest, 0, dest.length);
    }

    public static void copy(@NonNull byte[] src, int srcPos, @NonNull byte[] dest, int destPos, int length) {
        // Both branches copy the same range. On a bad range System.arraycopy throws before
        // writing, while the loop throws partway through, after writing the earlier elements.
        if (length > 1024) { //length大于1024时使用System.arraycopy
            System.arraycopy(src, srcPos, dest, destPos, length);
        } else {
            for (int i = 0; i < length; i++) {
                dest[destPos + i] = src[srcPos + i];
            }
        }
    }

    /**
     * Generic counterpart of the byte copy, with the same length rule.
     */
    public static <T> void copy(@NonNull T[] src, int srcPos, @NonNull T[] dest) {
        copy(src, srcPos, dest, 0, dest.length);
    }

    public static <T> void copy(@NonNull T[] src, int srcPos, @NonNull T[] dest, int destPos, int length) {
        if (length > 1024) {
            System.arraycopy(src, srcPos, dest, destPos, length);
        } else {
            for (int i = 0; i < length; i++) {
                dest[destPos + i] = src[srcPos + i];
            }
        }
    }
}
