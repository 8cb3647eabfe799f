/*
 * Gives each task its own Handler bound to the main looper, so its posted runs execute on the main
 * thread whichever thread created the task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A task that runs itself again and again on the main thread's handler until it finishes. */
public abstract class HandlerTask implements Runnable {
    public Handler handler = new Handler(Looper.getMainLooper());

    public abstract void start();

    public abstract void finish();

    public abstract void release();
}
