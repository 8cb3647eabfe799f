/*
 * Both methods have defaults, so an empty implementation compiles and does nothing; overriding
 * onLoginSuccess without calling onSuccess cuts onSuccess out.
 */
package unnamed;

/**
 * Hears that the user has signed in. The login helpers call onLoginSuccess, which reaches
 * onSuccess, so a listener overrides whichever of the two names it uses.
 */
public interface OnLoginSuccessListener {
    default void onSuccess() {
    }

    default void onLoginSuccess() {
        onSuccess();
    }
}
