/*
 * Holds the single callback, onComplete, that the privacy steps call when they finish.
 */
package unnamed;

/**
 * Callbacks of the privacy and recommend-service protocol steps.
 */
public interface PrivacyCallback {

    /**
     * Told when the protocol step has ended, whatever the user chose; the caller reads the stored
     * choice again.
     */
    interface Listener {
        void onComplete();
    }
}
