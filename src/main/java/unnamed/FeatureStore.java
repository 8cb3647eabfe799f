/*
 * Base for a feature-update source tied to one broadcast action. A subclass supplies the action,
 * which becomes an IntentFilter at construction, and handles the intents it receives, while
 * notifyListeners passes a FeatureInfo to every listener in the shared set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FeatureStore {

    public static final String TAG = "ru1";
    public Context context;
    public IntentFilter intentFilter;
    public Set<PushListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<PushListener, Boolean>());

    public FeatureStore(Context context) {
        this.context = context;
        // getAction runs from this constructor before any subclass field initializers, so an
        // override must not rely on its own fields.
        this.intentFilter = new IntentFilter(getAction());
    }

    public abstract String getAction();

    public abstract void onReceive(Intent intent);

    public final synchronized void notifyListeners(FeatureInfo feature_newVersionInfo) {
        Iterator<PushListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFeatureChanged(feature_newVersionInfo);
        }
    }
}
