/*
 * Defines an abstract task with a key and a timestamp that runs against payloads and fetches
 * results, plus the small value types it returns. bind opens the task's store: it keeps the
 * environment and opens the store named "cs" from it. Cacheable saves subclass state as JSON in a
 * CacheManager.Store, under a key derived from its cache key. Its enabled flag starts true, and
 * each successful load or save clears it, so save writes only while the flag is set.
 * TIMESTAMP_ORDER sorts tasks newest first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CacheTask {

    public final String key;
    public long timestamp;
    public Environment2 owner;
    public CacheManager.Store cacheStore;

    public CacheTask(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public abstract Outcome run(Marker item, Payloads.Payload payload);

    public abstract Result fetch(String item, Options options);

    public String getKey() {
        return key;
    }
    /**
     * Requires env.store to be non-null. Calling bind again replaces both the environment and the
     * opened store.
     */
    public final void bind(Environment2 env) {
        this.owner = env;
        this.cacheStore = env.store.getStoreProvider().openStore("cs");
    }

    public abstract void consume(Sentinel consumer);

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A code of 0 means success. ofFailure uses -1, and any nonzero code passed to ofCode also
     * counts as failure in isSuccess.
     */
    public static class Result {

        public int code;
        public Payloads.Payload data;
        public Exception error;

        public Result(int code, Payloads.Payload data, Exception error) {
            this.code = code;
            this.data = data;
            this.error = error;
        }

        public static Result ofCode(int code) {
            return new Result(code, null, null);
        }

        public static Result ofData(Payloads.Payload data) {
            return new Result(0, data, null);
        }

        public static Result ofFailure() {
            return new Result(-1, null, null);
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }

    public static class Options {
        public boolean forceRefresh;
    }

    @NBSInstrumented
    public static abstract class Cacheable {

        public CacheManager.Store store;
        public String dataKey;
        public String cacheKey;
        public boolean enabled = true;

        public Cacheable(CacheManager.Store store, String cacheKey) {
            this.store = store;
            this.cacheKey = cacheKey;
            // The cache key is Base64-encoded without padding or line breaks, so "ab" gives "YWI"
            // and dataKey becomes "target-pkg-YWI". getBytes uses the platform default charset.
            this.dataKey = "target-pkg-" + Base64.encodeToString(cacheKey.getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public abstract void readJson(JSONObject jo) throws JSONException;

        /**
         * Missing or empty data, or any exception from parsing or readJson, returns false and
         * leaves enabled as it was. Fields that readJson set before failing stay set. A success
         * clears enabled, so a save made right after it writes nothing.
         */
        public boolean load() {
            String data = store.getString(dataKey, true);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jo = new JSONObject(data);
                    readJson(jo);
                    setEnabled(false);
                    return true;
                } catch (Exception e) {

                }
            }
            return false;
        }

        public abstract void writeJson(JSONObject jo) throws JSONException;

        /**
         * Writes only while enabled and clears the flag afterwards. A JSON or store exception
         * returns false with the flag still set, so a later save can try again.
         */
        public boolean save() {
            if (enabled) {
                try {
                    final JSONObject jo = new JSONObject();
                    writeJson(jo);
                    String data = NBSJSONObjectInstrumentation.toString(jo);
                    store.putString(dataKey, data, true);
                    setEnabled(false);
                    return true;
                } catch (Exception e) {

                }
            }

            return false;
        }
    }

    public static class Environment2 {

        public Context context;
        public CacheManager store;

    }

    /**
     * A code of 0 means success and -1 means failure. value carries a failure detail and is 0 for
     * success and for unknownFailure.
     */
    public static class Outcome {
        public int code;
        public Exception error;
        public int value;

        public Outcome(int code, int value, Exception error) {
            this.code = code;
            this.value = value;
            this.error = error;
        }

        public static Outcome success() {
            return new Outcome(0, 0, null);
        }

        public static Outcome failure(int value) {
            return new Outcome(-1, value, null);
        }

        public static Outcome unknownFailure() {
            return failure(0);
        }
    }

    public static class Marker {

    }

    public static class Sentinel {

    }

    /**
     * This is a raw Comparator: compare casts both arguments, so anything that is not a CacheTask
     * throws ClassCastException.
     */
    public static Comparator<CacheTask> TIMESTAMP_ORDER = new Comparator() {
        public int compareByTimestamp(CacheTask left, CacheTask right) {
            // Only the sign of diff is used, so the long is never narrowed to an int. Timestamps 5
            // and 3 give a diff of 2 and a result of -1, which puts the newer task first.
            long diff = left.getTimestamp() - right.getTimestamp();
            if (diff != 0) {
                // Newer tasks come first; equal timestamps fall back to key order.
                return diff > 0 ? -1 : 1;
            }
            return left.getKey().compareTo(right.getKey());
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByTimestamp((CacheTask) lhs, (CacheTask) rhs);
        }
    };
}
