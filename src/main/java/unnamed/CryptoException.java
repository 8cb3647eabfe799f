/*
 * Unchecked exception with only the default constructor and a serial version UID.
 */
package unnamed;

public class CryptoException extends RuntimeException {

    private static final long serialVersionUID = 1L;

}
