/*
 * A ValueStore that also puts arbitrary objects by key and reports a key's Type.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypedValueStore extends ValueStore {

    void put(String key, Object value);

    Type getType(String key);
}
