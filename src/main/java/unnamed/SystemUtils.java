/*
 * Both checks return PrivacyGate.isAllowed, read again on each call, so they turn true as soon as
 * the gate allows.
 */
package unnamed;

/**
 * Whether the app runs in full mode: the user has agreed to the start screen's privacy
 * statement, so the widgets may fetch from the server; until then they show only the entry that
 * opens the app.
 */
public class SystemUtils {
    public static boolean isReady() {
        return PrivacyGate.isAllowed();
    }

    public static boolean isFullMode() {
        return isReady();
    }
}
