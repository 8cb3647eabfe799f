/*
 * No-op default bodies for the login callbacks' optional steps, one static method per step. Each
 * accepts the callback object and ignores it, so calling any of them, in any order or with null,
 * has no effect.
 */
package unnamed;

/**
 * The default bodies of the login callbacks' optional steps: a callback that has nothing to do
 * at a step hands it here, and nothing happens.
 */
public final class LoginCallbackDefaults {

    private LoginCallbackDefaults() {
    }

    public static void onStart(Object callback) {
    }

    public static void onComplete(Object callback) {
    }

    public static void onPause(Object callback) {
    }

    public static void onCancel(Object callback) {
    }

    public static void onFinish(Object callback) {
    }

    public static void onEnd(Object callback) {
    }

    public static void onShow(Object callback) {
    }

    public static void onDismiss(Object callback) {
    }

    public static void onPrepare(Object callback) {
    }

    public static void onLoginStart(Object callback) {
    }

    public static void onLoginCanceled(Object callback) {
    }
}
