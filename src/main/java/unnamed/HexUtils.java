/*
 * Writes two zero-padded hex digits per byte; a null array throws.
 */
package unnamed;

/**
 * Writes bytes as hexadecimal text.
 */
public class HexUtils {

    public static String toHexString(byte[] bytes, boolean upperCase) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The 0xFF mask turns byte -1 into 255, so it prints as ff rather than ffffffff.
            sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
