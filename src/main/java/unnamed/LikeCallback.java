/*
 * onFinish defaults to LikeCallbackDefaults.onFinish, which does nothing, so implementers override
 * it only when needed.
 */
package unnamed;

/**
 * The answer to a praise request of {@link LikeRequest}: the new praise state, or a failure; then
 * onFinish either way.
 */
public interface LikeCallback {
    void onLikeResult(boolean liked);

    void onLikeFailed();

    default void onFinish() {
        LikeCallbackDefaults.onFinish(this);
    }
}
