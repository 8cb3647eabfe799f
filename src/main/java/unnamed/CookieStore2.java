/*
 * Declares a deprecated abstract cookie source with lookup by name, listing, and storing under a
 * key. The constructor and each method shown throw a RuntimeException when called.
 */
package unnamed;

import java.util.Collection;

@Deprecated
public abstract class CookieStore2 implements CookieSource {

    public CookieStore2() {
        throw new RuntimeException("Stub!");
    }

    public CookieEntry findCookie(String cookieName) {
        throw new RuntimeException("Stub!");
    }

    public CookieEntry getCookie(String cookieName) {
        throw new RuntimeException("Stub!");
    }

    public Collection<CookieEntry> getAllCookies() {
        throw new RuntimeException("Stub!");
    }

    public void putCookie(String key, CookieEntry dat) {
        throw new RuntimeException("Stub!");
    }
}
