/*
 * Holds header name/value pairs in insertion order; put skips a pair with a null key or value, and
 * merging another set overwrites keys already present with its values.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * 全局公共请求头，每个请求创建时带上
 */
public class ConverterFactory {
    /**
     * Public, so callers can read or change it directly, without put's null checks.
     */
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public ConverterFactory put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
        return this;
    }

    public ConverterFactory put(ConverterFactory other) {
        if (other != null) {
            headersMap.putAll(other.headersMap);
        }
        return this;
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public void remove(String key) {
        headersMap.remove(key);
    }
}
