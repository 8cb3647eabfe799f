/*
 * Delivers intents inside the process to receivers registered here. Matching uses the action
 * alone, and receivers are called on the main thread. One shared instance holds a list of receiver
 * and filter pairs. send copies the matching receivers under the lock, then posts one task that
 * calls each in turn, so receivers may register and send from any thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内广播：只发给用 {@link #registerReceiver} 登记的接收者，在主线程回调。
 */
public class LocalBroadcaster {

    private static LocalBroadcaster instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each entry is {receiver, filter}. Registering the same receiver twice makes two entries, and
     * each send then delivers to it twice.
     */
    private final List<Object[]> receivers = new ArrayList<>();

    private LocalBroadcaster(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocalBroadcaster getInstance(Context context) {
        // Returns null while no instance exists and the context is null. The first non-null
        // context fixes the stored context for good.
        if (instance == null && context != null) {
            instance = new LocalBroadcaster(context);
        }
        return instance;
    }

    public static LocalBroadcaster get(Context context) {
        return getInstance(context);
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Walks backward so that removing an entry doesn't skip the one after it. Entries match by
        // identity, and every entry of the receiver is dropped.
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i)[0] == receiver) {
                receivers.remove(i);
            }
        }
    }

    /** 把 intent 投给动作匹配的接收者；没有接收者时返回 false。 */
    public boolean send(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (this) {
            for (Object[] entry : receivers) {
                IntentFilter filter = (IntentFilter) entry[1];
                // An intent without an action matches nothing, and the filter's categories, data
                // and type are never checked.
                if (intent.getAction() != null && filter.hasAction(intent.getAction())) {
                    targets.add((BroadcastReceiver) entry[0]);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        // Targets were copied before posting, so a receiver unregistered after send still gets
        // this intent. True means posted, not yet delivered.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver r : targets) {
                    r.onReceive(appContext, intent);
                }
            }
        });
        return true;
    }
}
