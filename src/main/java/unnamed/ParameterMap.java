/*
 * Holds a public mutable string map. getParams returns a fresh empty map, not stored back, when
 * params is null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ParameterMap {
    public Map<String, String> params = new HashMap();

    public Map<String, String> getParams() {
        return this.params != null?this.params:new HashMap();
    }
}
