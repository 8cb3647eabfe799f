/*
 * Answers whether a user is signed in by asking UserSession, and declares the callback through
 * which an account check reports its result, a signed-in account or an error.
 */
package unnamed;

/**
 * Whether an account is signed in, and the answer of an account check.
 */
public class AccountChecker {

    public static boolean isLoggedIn() {
        // The result comes straight from UserSession.isLoggedIn, and nothing is cached here.
        return UserSession.isLoggedIn();
    }

    /**
     * The outcome of an account check: the account's result, an account that is already signed in,
     * or an error.
     */
    public interface Callback {
        /**
         * The three arguments carry the account check's result; the meaning of the returned
         * boolean is decided by the caller.
         */
        boolean onAccountResult(String result, String detail, boolean flag);

        void onLoggedIn();

        void onError(int code, String message);
    }
}
