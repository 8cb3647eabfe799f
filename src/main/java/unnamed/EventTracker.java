/*
 * Analytics contract: init takes context and app key; track records events.
 */
package unnamed;

import android.content.Context;

/**
 * 统计
 *
 */
public interface EventTracker {
    EventTracker init(Context context, String appKey);

    void track(String event, int type, String key, String value);
}
