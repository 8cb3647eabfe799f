/*
 * All three static methods end in the empty onFinish, so calling any of them has no effect on the
 * callback.
 */
package unnamed;

/**
 * The default bodies of {@link LikeCallback}'s optional methods: a finished request needs no
 * further work unless the callback asks for it.
 */
public class LikeCallbackDefaults {
    public static void onFinish(LikeCallback callback) {
    }

    public static void notifyFinish(LikeCallback callback) {
        onFinish(callback);
    }

    public static void defaultOnFinish(LikeCallback callback) {
        onFinish(callback);
    }
}
