/*
 * Deprecated contract that returns a string for a path and may throw DecoderException.
 */
package unnamed;

@Deprecated
public interface LegacyStringSource extends ThrowingFunction {
    String fetchString(String path) throws DecoderException;
}
