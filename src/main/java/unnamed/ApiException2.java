/*
 * An ApiException that also carries an integer return code, together with constants for the
 * failure type and for codes that can be compared with getRetCode. Most codes reuse the HTTP
 * status values from HttpURLConnection; the two token codes lie outside that range.
 */
package unnamed;

import java.net.HttpURLConnection;

public class ApiException2 extends ApiException {

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_REMOTE = 2;
    public static final int TYPE_TIMEOUT = 3;

    public static final int CODE_OK = HttpURLConnection.HTTP_OK;
    public static final int CODE_BAD_REQUEST = HttpURLConnection.HTTP_BAD_REQUEST; // 400

    public static final int CODE_UNAUTHORIZED = HttpURLConnection.HTTP_UNAUTHORIZED; // 401
    public static final int CODE_TOKEN_INVALID = 205524993;
    public static final int CODE_TOKEN_EXPIRED = 205524994;

    public static final int CODE_FORBIDDEN = HttpURLConnection.HTTP_FORBIDDEN; // 403
    public static final int CODE_SERVER_ERROR = HttpURLConnection.HTTP_INTERNAL_ERROR; // 500
    public static final int CODE_UNAVAILABLE = HttpURLConnection.HTTP_UNAVAILABLE; // 503

    /**
     * This stays 0 when the two-argument constructor is used, and 0 matches none of the CODE_
     * constants.
     */
    private int retCode;

    public ApiException2(String str, int type) {
        super(str, type);
    }

    public ApiException2(String str, int type, int retCode) {
        this(str, type);
        this.retCode = retCode;
    }

    public int getRetCode() {
        return retCode;
    }

}
