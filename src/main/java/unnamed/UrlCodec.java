/*
 * Declares a URL codec over bytes and strings that implements the binary and string encoder and
 * decoder interfaces, with a static safe-character set, a static escape byte and an encoding name
 * per instance. Every constructor and method body throws RuntimeException, so no instance can be
 * created and none of the static methods return.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

@Deprecated
public class UrlCodec implements BinaryEncoder, StringEncoder, LegacyStringSource,
    StringDecoder {

    public static final BitSet safeChars;

    public static byte escapeByte;

    static {
        // Runs when the class loads; nothing else assigns safeChars, so it stays null.
        safeChars = null;
    }

    public String encoding;

    /**
     * Both constructors throw, so any attempt to create an instance fails, whichever encoding is
     * given.
     */
    public UrlCodec() {
        throw new RuntimeException("Stub!");
    }

    public UrlCodec(String encoding) {
        throw new RuntimeException("Stub!");
    }

    public static final byte[] encodeUrl(byte[] bytes) throws EncoderException {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes the allowed-character set as an explicit argument instead of using safeChars. It
     * throws like every other method.
     */
    public static final byte[] encodeWith(BitSet bitSet, byte[] bytes) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] encode(byte[] bytes) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String fetchString(String bytes) throws DecoderException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object encodeObject(Object pObject) throws EncoderException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public byte[] encodeBytes(byte[] bytes) throws EncoderException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String decode(String pString) throws EncoderException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object convert(Object pObject) throws DecoderException {
        throw new RuntimeException("Stub!");
    }

    /**
     * The charset-taking variants throw the same RuntimeException before any charset lookup
     * happens.
     */
    public String encodeString(String pString, String charset)
        throws EncoderException, UnsupportedEncodingException {
        throw new RuntimeException("Stub!");
    }

    public String decodeText(String pString, String charset) throws UnsupportedEncodingException {
        throw new RuntimeException("Stub!");
    }

    public String getEncoding() {
        throw new RuntimeException("Stub!");
    }

    @Deprecated
    public String getEncodingName() {
        throw new RuntimeException("Stub!");
    }
}
