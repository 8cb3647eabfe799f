/*
 * Holds string key-value pairs copied from a Bundle or another map; toString shows only the time
 * and interface_name entries.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public class BaseData implements Serializable {

    public final HashMap<String, String> values;

    public BaseData(Bundle bundle) {
        this.values = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // getString gives null for a value that is not a String, so such keys are stored
                // with null.
                this.values.put(key, bundle.getString(key));
            }
        }
    }

    @Override
    public String toString() {
        return "BaseData{time=" + this.values.get("time") + ", name=" + this.values.get("interface_name") + "}";
    }

    public BaseData(HashMap<String, String> values) {
        this.values = new HashMap<>(values);
    }
}
