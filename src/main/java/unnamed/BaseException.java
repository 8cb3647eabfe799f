/*
 * A checked exception that keeps an int code next to an optional message or cause; the code is
 * final and is read straight from the public field.
 */
package unnamed;

/**
 * An error that carries a numeric code beside its message or cause.
 */
public class BaseException extends Exception {

    public final int code;

    public BaseException(int code) {
        this.code = code;
    }

    public BaseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BaseException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
