// Stand-in for the maker's push switch: keeps whether push delivery is on; no message ever arrives on this machine.
package unnamed;

import android.content.Context;

public class PushManager {
    private static PushManager instance;
    private boolean enabled = true;

    private PushManager() {
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void enablePush() {
        enabled = true;
    }

    public void disablePush() {
        enabled = false;
    }

    public boolean isPushEnabled() {
        return enabled;
    }
}
