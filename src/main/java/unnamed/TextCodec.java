/*
 * Deprecated utility declaring conversions between strings and byte arrays, with or without a
 * named charset and optionally over a start-and-length range. The constructor and every method
 * throw RuntimeException when called, so none of them returns a value and the class cannot be
 * instantiated.
 */
package unnamed;

@Deprecated
public final class TextCodec {

    public TextCodec() {
        throw new RuntimeException("Stub!");
    }

    public static byte[] stringToBytes(String value) {
        throw new RuntimeException("Stub!");
    }

    public static String bytesToString(byte[] values) {
        throw new RuntimeException("Stub!");
    }

    public static String bytesRangeToString(byte[] values, int start, int length) {
        throw new RuntimeException("Stub!");
    }

    public static byte[] stringToBytesWithCharset(String value, String charsetName) {
        throw new RuntimeException("Stub!");
    }

    public static String bytesRangeToStringWithCharset(byte[] values, int start, int length,
                                                       String charset) {
        throw new RuntimeException("Stub!");
    }

    public static String bytesToStringWithCharset(byte[] values, String charset) {
        throw new RuntimeException("Stub!");
    }
}
