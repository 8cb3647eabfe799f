/*
 * Signals a failed API request result; each constructor passes the fixed code 1002 to
 * BaseException, with an optional message or cause.
 */
package unnamed;

/**
 * Api请求结果出错时
 */
public class ApiErrorException extends BaseException{
    public ApiErrorException() {
        super(1002);
    }

    public ApiErrorException(String message) {
        super(1002, message);
    }

    public ApiErrorException(Throwable throwable) {
        super(1002, throwable);
    }
}
