/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package unnamed;

public class SecureException extends Exception {
    public SecureException(final String message) {
        super(message);
    }
}
