/*
 * Deprecated LegacyStringSource in which every constructor and method throws RuntimeException, so
 * no instance can be built and no call returns a value.
 */
package unnamed;

@Deprecated
public class TextTransform implements LegacyStringSource {

    static {
        // The static initializer runs on first use of the class, so INSTANCE and alphabet always
        // read as null.
        INSTANCE = null;
        alphabet = null;
    }

    public static final TextTransform INSTANCE;
    public static final char[] alphabet;

    public TextTransform() {
        throw new RuntimeException("Stub!");
    }

    public TextTransform(char[] alphabet) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String fetchString(String data) {
        throw new RuntimeException("Stub!");
    }

    public int compare(String a, String data) throws DecoderException {
        throw new RuntimeException("Stub!");
    }

    public String encode(String data) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public Object apply(Object data) throws DecoderException {
        throw new RuntimeException("Stub!");
    }
}
