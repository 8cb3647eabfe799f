/*
 * Declares a one-method callback that receives a sign-in step's result, typed by the caller.
 */
package unnamed;

public interface SignInCallback<T> {
    /**
     * Receives the single result of a sign-in step (sign-in, token check, password check). The
     * caller chooses the type T.
     */
    void onResult(T result);
}
