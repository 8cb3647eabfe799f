/*
 * Exception type under ParseException2 that can be named in signatures or catch clauses but never
 * instantiated.
 */
package unnamed;

/**
 * Deprecated stub; every constructor throws.
 */
@Deprecated
public class LegacyException extends ParseException2 {
    public LegacyException() {
        throw new RuntimeException("Stub!");
    }

    public LegacyException(String message) {
        throw new RuntimeException("Stub!");
    }

    public LegacyException(String message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }
}
