/*
 * Integer result codes: zero for ok, one for done, minus one for error.
 */
package unnamed;

/**
 * 状态码
 */
public class StatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_DONE = 1;

    public static final int STATUS_ERROR = -1;
}
