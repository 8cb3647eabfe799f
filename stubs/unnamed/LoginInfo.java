// Stand-in for the account SDK's sign-in result: the signed-in account's uid and the credential (cookie) the forum's login takes.
package unnamed;

public class LoginInfo {
    private final String uid;
    private String cookie;
    private boolean loggedIn;

    public LoginInfo(String uid, String cookie) {
        this.uid = uid;
        this.cookie = cookie;
    }

    public String getUid() {
        return uid;
    }

    public String getCookie() {
        return cookie;
    }

    public void markLoggedIn() {
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Tells the app that the signed-in state changed. */
    public void notifyListeners() {
        ConfigUtils.onAccountInfoChanged(this);
    }

    /** The result is read once; the cookie is not kept after that. */
    public void dispose() {
        cookie = null;
    }
}
