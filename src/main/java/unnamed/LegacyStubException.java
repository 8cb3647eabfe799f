/*
 * Every constructor throws RuntimeException "Stub!", so the class can be named as a type but never
 * instantiated.
 */
package unnamed;

@Deprecated
public class LegacyStubException extends ParseException2 {
    public LegacyStubException() {
        throw new RuntimeException("Stub!");
    }

    public LegacyStubException(String message) {
        throw new RuntimeException("Stub!");
    }

    public LegacyStubException(String message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }
}
