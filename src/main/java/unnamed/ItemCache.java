/*
 * Keeps named, timestamped CacheValue entries in a HashMap keyed by id, with get, put and clear
 * going straight to that map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ItemCache {
    public String name;
    public long timestamp;
    public Map<String, CacheValue> entries = new HashMap<>(16);

    public CacheValue get(String id) {
        return entries.get(id);
    }

    public void clear() {
        // entries is public and not final, so it may be null here; clear then does nothing.
        if (entries != null) {
            entries.clear();
        }
    }

    public void setTimestamp(long ts) {
        timestamp = ts;
    }

    public void put(String key, CacheValue value) {
        entries.put(key, value);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
