/*
 * Tracks whether a list's callback is active. The default methods make a plain implementation
 * inactive and ignore changes of that state.
 */
package unnamed;

/**
 * Whether a list's callback is active (its page is shown); PostCallback extends it.
 */
public interface ActiveStateCallback {

    default void onActiveChanged(boolean active) {
    }

    default boolean isActive() {
        return false;
    }
}
