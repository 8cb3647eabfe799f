/*
 * Deprecated binary codec that implements both the encoder and decoder interfaces. Next to the
 * instance methods it declares static helpers for char-array decoding, char encoding and digit
 * parsing. Every constructor and method throws a RuntimeException with the message "Stub!", so
 * neither an instance nor a static call yields a result.
 */
package unnamed;

@Deprecated
public class LegacyCodec implements BinaryEncoder, BinaryDecoder {
    public LegacyCodec() { throw new RuntimeException("Stub!"); }
    public static byte[] decode(char[] data) throws DecoderException { throw new RuntimeException("Stub!"); }
    public static char[] encodeToChars(byte[] bytes) { throw new RuntimeException("Stub!"); }
    public static int digitValue(char c, int radix) throws DecoderException { throw new RuntimeException("Stub!"); }
    @Override
    public byte[] encode(byte[] bytes) { throw new RuntimeException("Stub!"); }
    @Override
    public Object decode(Object pArray) throws DecoderException { throw new RuntimeException("Stub!"); }
    @Override
    public byte[] decode(byte[] pArray) throws DecoderException { throw new RuntimeException("Stub!"); }
    @Override
    public Object encode(Object pArray) throws EncoderException { throw new RuntimeException("Stub!"); }
}
