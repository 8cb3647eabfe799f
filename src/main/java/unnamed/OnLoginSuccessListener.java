package unnamed;

/** Hears that the user has signed in; onLoginSuccess is the same call under the name the login helpers use. */
public interface OnLoginSuccessListener {
    void onSuccess();

    default void onLoginSuccess() {
        onSuccess();
    }
}
