/*
 * A RuntimeException subtype with no members and only the implicit no-argument constructor.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {
}
