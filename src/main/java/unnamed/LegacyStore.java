/*
 * Placeholder whose constructor and both static methods throw RuntimeException on every call, so
 * it cannot be used at runtime.
 */
package unnamed;

/**
 * Deprecated stub; every member throws at runtime.
 */
@Deprecated
public final class LegacyStore {
    public LegacyStore() {
        throw new RuntimeException("Stub!");
    }

    public static String getValue(SslParameters cert) {
        throw new RuntimeException("Stub!");
    }

    public static void setValue(SslParameters cert, String newValue) {
        throw new RuntimeException("Stub!");
    }
}
