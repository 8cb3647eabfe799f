/*
 * Declares the Configurable setters for a ConfigHost with no behavior: the constructor and all
 * five setters throw RuntimeException, so no instance can be constructed and none of the setters
 * can run.
 */
package unnamed;

import java.util.List;

@Deprecated
public class LegacyConfigStub implements Configurable {
    public LegacyConfigStub(ConfigHost host) {
        throw new RuntimeException("Stub!");
    }

    public void setNames(List<String> names) {
        throw new RuntimeException("Stub!");
    }

    public void setFilter(Filter filter) {
        throw new RuntimeException("Stub!");
    }

    public void setOptions(Options options) {
        throw new RuntimeException("Stub!");
    }

    public void setCallback(Callback callback) {
        throw new RuntimeException("Stub!");
    }

    public void setConfig(Config config) {
        throw new RuntimeException("Stub!");
    }
}
