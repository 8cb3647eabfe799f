/*
 * Keeps one shared store of settings in separate string-keyed maps for list, long, boolean and int
 * values, plus a weakly held Context. getInstance creates the store on its first call and returns
 * that same object afterwards. Callers write values with the put methods and read them back with
 * typed getters, which fall back to defaults for unknown keys.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigStore {

    public static ConfigStore instance;

    public Map<String, List<String>> listValues = new HashMap<>();

    public Map<String, Long> longValues = new HashMap<>();

    public Map<String, Boolean> booleanValues = new HashMap<>();

    public Map<String, Integer> intValues = new HashMap<>();

    /**
     * Held weakly, so the store does not keep the Context alive.
     */
    public WeakReference<Context> contextRef = null;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public Context getContext() {
        // Returns null both before setContext is called and after the Context has been collected.
        if (contextRef == null || contextRef.get() == null) {
            return null;
        } else {
            return contextRef.get();
        }
    }

    public boolean getBoolean(String key) {
        // An unknown key reads as true, not false; ints and longs below read as 0.
        return booleanValues.containsKey(key) ? booleanValues.get(key) : true;
    }

    public int getInt(String key) {
        return intValues.containsKey(key) ? intValues.get(key) : 0;
    }

    public long getLong(String key) {
        return longValues.containsKey(key) ? longValues.get(key) : 0;
    }

    public void setContext(Context context) {
        contextRef = new WeakReference<Context>(context);
    }


    public void putInt(String key, int value) {
        intValues.put(key, value);
    }


    public void putLong(String key, long value) {
        longValues.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        booleanValues.put(key, value);
    }

    public void setPackageNamesNotUseApk(List<String> packageNames) {
        listValues.put("packageNamesNotUseApk", packageNames);
    }

    /**
     * Null until setPackageNamesNotUseApk has been called.
     */
    public List<String> getPackageNamesNotUseApk() {
        return listValues.get("packageNamesNotUseApk");
    }
}
