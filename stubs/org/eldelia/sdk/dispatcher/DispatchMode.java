// Stand-in for the org.eldelia (DMPA) analytics tracker (not served): when queued data may be sent.
package org.eldelia.sdk.dispatcher;

public enum DispatchMode {
    ALWAYS("always"), WIFI_ONLY("wifi_only"), EXCEPTION("exception");

    private final String key;

    DispatchMode(String key) {
        this.key = key;
    }

    public static DispatchMode fromString(String raw) {
        for (DispatchMode mode : values()) {
            if (mode.key.equals(raw)) {
                return mode;
            }
        }
        return null;
    }
}
