/*
 * Each constructor throws RuntimeException "Stub!", so no instance can ever be created.
 */
package unnamed;

@Deprecated
public class LegacyStubRuntimeException extends ParseException2 {
    public LegacyStubRuntimeException() {
        throw new RuntimeException("Stub!");
    }

    public LegacyStubRuntimeException(String message) {
        throw new RuntimeException("Stub!");
    }
}
