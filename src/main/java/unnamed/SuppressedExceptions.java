/*
 * Deprecated stub whose constructor and static addSuppressed both throw RuntimeException("Stub!").
 */
package unnamed;

@Deprecated
public final class SuppressedExceptions {

    public SuppressedExceptions() {
        throw new RuntimeException("Stub!");
    }

    public static void addSuppressed(Throwable throwable, Throwable second) {
        throw new RuntimeException("Stub!");
    }
}
