/*
 * Keeps named entries in a map, tells an entry it was replaced when its name is reused, and
 * disposes every entry before emptying the map.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DisposableRegistry {
    public final HashMap<String, RegistryEntry> entries = new HashMap<>();

    public final void disposeAll() {
        Iterator<RegistryEntry> it = this.entries.values().iterator();
        while (it.hasNext()) {
            it.next().dispose();
        }
        this.entries.clear();
    }

    public final void register(String str, RegistryEntry entry) {
        // put returns the previous value for the key, so only an entry actually displaced gets
        // onReplaced; a new key notifies nothing.
        RegistryEntry put = this.entries.put(str, entry);
        if (put != null) {
            put.onReplaced();
        }
    }

    public final RegistryEntry get(String str) {
        return this.entries.get(str);
    }

    /**
     * Returns a copy, so callers can iterate it while entries are registered or cleared.
     */
    public Set<String> keys() {
        return new HashSet(this.entries.keySet());
    }
}
