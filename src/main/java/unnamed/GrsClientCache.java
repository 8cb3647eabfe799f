/*
 * Keeps one GrsClient2 per package name and base-info unique code, creating or replacing it under
 * a shared lock.
 */
package unnamed;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GrsClientCache {
    public static Map<String, GrsClient2> clients = new ConcurrentHashMap<>(16);
    public static final Object lock = new Object();

    public static GrsClient2 getClient(GrsBaseInfo info, Context context) {
        synchronized (lock) {

            int uniCode = info.uniqueCode();
            // The key is the package name with the unique code appended, so a code of 7 adds "7"
            // to the end.
            GrsClient2 client = clients.get(context.getPackageName() + uniCode);
            // a cached client is reused only while it still matches the given base info
            if (null != client) {
                // A throwaway client built only from info serves as the comparison; on mismatch
                // the cached one is replaced in the map below.
                if (!client.hasSameConfig(new GrsClient2(info))) {
                    client = null;
                } else {
                    return client;
                }
            }

            if (client == null) {
                client = new GrsClient2(context, info);
                clients.put(context.getPackageName() + uniCode, client);
            }
            return client;
        }
    }

}
