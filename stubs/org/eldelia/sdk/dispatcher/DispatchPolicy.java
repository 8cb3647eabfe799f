// Stand-in for the org.eldelia (DMPA) analytics tracker (not served): how queued data is batched.
package org.eldelia.sdk.dispatcher;

public enum DispatchPolicy {
    REAL_TIME("real_time"), BATCH("batch");

    private final String key;

    DispatchPolicy(String key) {
        this.key = key;
    }

    public static DispatchPolicy fromString(String raw) {
        for (DispatchPolicy policy : values()) {
            if (policy.key.equals(raw)) {
                return policy;
            }
        }
        return null;
    }
}
