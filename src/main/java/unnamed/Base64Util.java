/*
 * Converts bytes to and from base64 text, using the ALPHABET table to encode and range arithmetic
 * to decode. encodeToString walks the input in three-byte groups and writes four table entries for
 * each group. It then finishes a one- or two-byte tail with pad bytes (61); encode fixes the
 * charset. decodeWithLength strips trailing whitespace and pad bytes, packs the remaining symbol
 * bytes into a running accumulator and emits three bytes per four symbols. It then finishes the
 * partial group from the pad count; decode passes the whole array length.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Standard base64 encoding and decoding.
 */
public final class Base64Util {
    /**
     * Sixty-four entries, indexed in encodeToString by a 6-bit value from 0 to 63.
     */
    public static final byte[] ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75,
            76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100,
            101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
            116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};

    /**
     * Encodes the bytes as base64 text in the given charset.
     */
    public static String encodeToString(byte[] src, String charsetName)
            throws UnsupportedEncodingException {
        // Sized from the four-thirds ratio plus slack; for 10 input bytes this is 13 + (0 + 3) =
        // 16, exactly the four groups the output needs.
        byte[] dst = new byte[src.length * 4 / 3 + (src.length * 4 / 3 / 76 + 3)];
        int j = 0;
        int k = 0;
        int i;
        // Stops before the last src.length % 3 bytes, so every iteration can read src[i + 2]; i is
        // left at the start of the tail for the switch below.
        for (i = 0; i < src.length - src.length % 3; i += 3) {
            int j1 = j + 1;
            // The 24 bits of three bytes split into four 6-bit indexes; masking with 0xFF first
            // keeps sign extension of negative bytes out of the shift.
            dst[j] = ALPHABET[(src[i] & 0xFF) >> 2];
            int j2 = j1 + 1;
            dst[j1] = ALPHABET[(src[i] & 0x3) << 4 | (src[i + 1] & 0xFF) >> 4];
            int j3 = j2 + 1;
            dst[j2] = ALPHABET[(src[i + 1] & 0xF) << 2 | (src[i + 2] & 0xFF) >> 6];
            j = j3 + 1;
            dst[j3] = ALPHABET[src[i + 2] & 0x3F];
            if ((j - k) % 76 == 0 && j != 0) {
                ++k;
            }
        }
        // A one-byte tail yields two symbols plus two pad bytes and a two-byte tail yields three
        // symbols plus one, so 4 input bytes give 4 + 4 = 8 output bytes.
        switch (src.length % 3) {
            case 1: {
                int j1 = j + 1;
                dst[j] = ALPHABET[(src[i] & 0xFF) >> 2];
                int j2 = j1 + 1;
                // Only the low two bits of the single tail byte remain, shifted up with zero fill.
                dst[j1] = ALPHABET[(src[i] & 0x3) << 4];
                int j3 = j2 + 1;
                dst[j2] = (byte) 61;
                j = j3 + 1;
                dst[j3] = (byte) 61;
                break;
            }
            case 2: {
                int j1 = j + 1;
                dst[j] = ALPHABET[(src[i] & 0xFF) >> 2];
                int j2 = j1 + 1;
                dst[j1] = ALPHABET[(src[i] & 0x3) << 4 | (src[i + 1] & 0xFF) >> 4];
                int j3 = j2 + 1;
                dst[j2] = ALPHABET[(src[i + 1] & 0xF) << 2];
                j = j3 + 1;
                dst[j3] = (byte) 61;
                break;
            }
            default:
                break;
        }
        // Only the first j bytes hold output; the rest of dst is unused slack.
        return new String(dst, 0, j, charsetName);
    }

    /**
     * Decodes base64 data, skipping whitespace.
     *
     * @param inBytes input data.
     * @param length  input data length.
     * @return decoded bytes, or null if an invalid character is found.
     */
    public static byte[] decodeWithLength(byte[] inBytes, int length) {
        // Upper bound from the raw length, before padding and whitespace are removed; an input
        // shorter than four bytes returns an empty array without being read.
        int outLength = length / 4 * 3;
        if (outLength == 0) {
            return new byte[0];
        }
        byte[] mBuf = new byte[outLength];
        int coCode = 0;
        int mPos = 0;
        int index = 0;
        int charCount = 0;
        // strip trailing whitespace and count the '=' padding
        while (true) {
            byte currentByte = inBytes[length - 1];
            if (currentByte == 10 || currentByte == 13 || currentByte == 32 || currentByte == 9) {
                length--;
            } else if (currentByte != 61) {
                break;
            } else {
                // Each stripped pad byte means the final group carries six fewer data bits; coCode
                // holds that count.
                coCode++;
                length--;
            }
        }
        // Whitespace anywhere is skipped without advancing charCount, so group boundaries depend
        // only on symbol bytes.
        for (int coPos = 0; coPos < length; coPos++) {
            byte currentByte = inBytes[coPos];
            if (!(currentByte == 10 || currentByte == 13 || currentByte == 32 || currentByte == 9)) {
                // The ranges and single codes map to consecutive values: 65..90 to 0..25, 97..122
                // to 26..51, 48..57 to 52..61, then 43 to 62 and 47 to 63.
                if (currentByte >= 65 && currentByte <= 90) {
                    currentByte = (byte) (currentByte - 65);
                } else if (currentByte >= 97 && currentByte <= 122) {
                    currentByte = (byte) (currentByte - 71);
                } else if (currentByte >= 48 && currentByte <= 57) {
                    currentByte = (byte) (currentByte + 4);
                } else if (currentByte == 43) {
                    currentByte = (byte) 62;
                } else if (currentByte == 47) {
                    currentByte = (byte) 63;
                } else {
                    // Any other byte, including a pad byte that is not at the end, makes the whole
                    // call return null.
                    return null;
                }
                // Older bits shift upward and out of view; every read below masks to the low 24
                // bits, so the growth of index across groups does not matter.
                index = (index << 6) | currentByte;
                // The fourth symbol of a group completes 24 bits, which are written as three bytes
                // from high to low.
                if (charCount % 4 == 3) {
                    mBuf[mPos++] = (byte) ((index & 16711680) >> 16);
                    mBuf[mPos++] = (byte) ((index & 65280) >> 8);
                    mBuf[mPos++] = (byte) (index & 255);
                }
                charCount++;
            }
        }
        // With two pad bytes, two symbols (12 bits) remain; a shift of 12 aligns them to the top
        // of 24 bits, and one byte is written. With one pad byte, 18 bits shift by 6 and two bytes
        // are written.
        if (coCode > 0) {
            index <<= coCode * 6;
            mBuf[mPos++] = (byte) ((index & 16711680) >> 16);
            if (coCode == 1) {
                mBuf[mPos++] = (byte) ((index & 65280) >> 8);
            }
        }
        // Trims to the bytes actually produced, because mBuf was sized before whitespace and
        // padding were removed.
        byte[] b2 = new byte[mPos];
        System.arraycopy(mBuf, 0, b2, 0, mPos);
        return b2;
    }

    /**
     * Decodes base64 data, skipping whitespace.
     *
     * @param inBytes input data.
     * @return decoded bytes, or null if an invalid character is found.
     */
    public static byte[] decode(byte[] inBytes) {
        return decodeWithLength(inBytes, inBytes.length);
    }

    /**
     * Encodes the bytes as UTF-8 base64 text.
     *
     * @param p1 data to encode.
     * @return encoded text.
     */
    public static String encode(byte[] p1) throws UnsupportedEncodingException {
        // The charset turns the encoded bytes into the returned String.
        return encodeToString(p1, "utf-8");
    }
}
