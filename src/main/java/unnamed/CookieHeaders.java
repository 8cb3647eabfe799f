package unnamed;

/**
 * Deprecated cookie header names.
 */

@Deprecated
public interface CookieHeaders {
    /**
     * HEADER NAME
     */
    String COOKIE = "Cookie";// Http Request
    /**
     * Cookie2 and Set-Cookie2 are the obsolete RFC 2965 headers.
     */
    String COOKIE2 = "Cookie2";// Http Request

    String SET_COOKIE = "Set-Cookie";// Http Response
    String SET_COOKIE2 = "Set-Cookie2";// Http Response
}
