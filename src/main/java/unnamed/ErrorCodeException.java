/*
 * Unchecked exception carrying an integer code, which is 0 when none is given.
 */
package unnamed;

public class ErrorCodeException extends RuntimeException {
    private int code;

    public ErrorCodeException(int i) {
        this.code = i;
    }

    public ErrorCodeException() {
        this.code = 0;
    }

    public int getCode() {
        return this.code;
    }
}
