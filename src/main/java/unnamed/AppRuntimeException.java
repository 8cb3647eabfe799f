/*
 * Unchecked exception that carries a message, a cause, or both, so callers can wrap checked
 * failures without declaring them.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -2912559384646531479L;

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(Throwable cause) {
        super(cause);
    }

    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

}
