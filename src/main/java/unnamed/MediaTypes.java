/*
 * Holds shared okhttp MediaType constants and an ordered map of string parameters that the put
 * methods fill and merge. Both put methods return this for chaining and skip null input. The
 * LinkedHashMap keeps insertion order, and a repeated key keeps its first position but takes the
 * newer value.
 */
package unnamed;

import java.util.LinkedHashMap;

import okhttp3.MediaType;

/**
 * 请求体的类型，以及全局公共参数（每个请求创建时带上）
 */
public class MediaTypes {
    public static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType PLAIN_TEXT = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType BINARY = MediaType.parse("application/octet-stream");
    public static final MediaType URL_ENCODED = MediaType.parse("application/x-www-form-urlencoded");
    public static final MediaType IMAGE_PNG = MediaType.parse("image/png");

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public MediaTypes put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
        return this;
    }

    public MediaTypes put(MediaTypes other) {
        if (other != null) {
            urlParamsMap.putAll(other.urlParamsMap);
        }
        return this;
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
    }
}
