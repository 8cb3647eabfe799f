/*
 * Deprecated single-method converter that may throw DecoderException.
 */
package unnamed;

@Deprecated
public interface ThrowingFunction {
    Object convert(Object input) throws DecoderException;
}
