package unnamed;

/**
 * Implementations of this interface decode strings.
 *
 */
@Deprecated
public interface StringDecoder extends d90 {

    /**
     * Decodes a string.
     *
     * @param pString The string to decode.
     * @return The decoded string.
     * @throws e90 Thrown if decoding failed.
     */
    public String decode(String pString) throws e90;
}
