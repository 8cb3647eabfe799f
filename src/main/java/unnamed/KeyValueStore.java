/*
 * Declares a deprecated key-value store whose constructor and every method only throw a
 * RuntimeException, so no instance can be built or used.
 */
package unnamed;

import java.util.Map;

@Deprecated
public class KeyValueStore {
    public KeyValueStore() {
        throw new RuntimeException("Stub!");
    }
    public Object get(String key) {
        throw new RuntimeException("Stub!");
    }
    /**
     * Takes a value string as well as the key, unlike get and remove.
     */
    public boolean contains(String key, String value) {
        throw new RuntimeException("Stub!");
    }

    public void put(String key, Object obj) {
        throw new RuntimeException("Stub!");
    }

    public void putAll(Map map) {
        throw new RuntimeException("Stub!");
    }

    public void remove(String key) {
        throw new RuntimeException("Stub!");
    }

}
