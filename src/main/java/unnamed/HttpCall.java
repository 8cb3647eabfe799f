/*
 * Keeps entries in one static ConcurrentHashMap shared by the whole process. put wraps the data
 * with the current time, get returns that wrapper, and isExpire compares the wrapper's age with a
 * caller's cacheTime. An entry lasts until clear(), or until the same key is put again, which
 * replaces both the data and the time.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一条缓存：请求的缓存键、数据和写入时间。缓存放在进程内存里。
 */
public class HttpCall<T> {
    private static final Map<String, HttpCall<?>> STORE = new ConcurrentHashMap<>();

    public String key;
    public T data;
    /**
     * Milliseconds since the epoch at construction, that is, when the entry was written.
     */
    public long localExpire;

    public HttpCall(String key, T data) {
        this.key = key;
        this.data = data;
        this.localExpire = System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    public static <T> HttpCall<T> get(String key) {
        // The null check is needed because ConcurrentHashMap rejects null keys. The cast is
        // unchecked, so asking for the wrong T fails only where the data is used.
        return key == null ? null : (HttpCall<T>) STORE.get(key);
    }

    public static <T> void put(String key, T data) {
        if (key != null && data != null) {
            STORE.put(key, new HttpCall<>(key, data));
        }
    }

    public static void clear() {
        STORE.clear();
    }

    /**
     * cacheTime 为 -1 时永不过期
     */
    public boolean isExpire(long cacheTime, long now) {
        // Only an entry strictly older than cacheTime counts: written at 1000 with cacheTime 500,
        // it is fresh at 1500 and expired at 1501.
        return cacheTime != -1 && localExpire + cacheTime < now;
    }

    public T getData() {
        return data;
    }
}
