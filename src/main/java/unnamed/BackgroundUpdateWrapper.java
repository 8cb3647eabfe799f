/*
 * Runs another updater's work off the caller's thread and returns its results on the main thread.
 * update queues the delegate call on one shared background thread. It passes the delegate a
 * wrapped listener whose callbacks are each posted to the main looper, so the real listener never
 * runs on the worker. cancel skips the queue and goes straight to the delegate.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundUpdateWrapper implements Updater {

    /**
     * Static, so every wrapper shares this one thread: updates from all instances run one at a
     * time, in the order they were submitted.
     */
    public static final Executor worker = Executors.newSingleThreadExecutor();
    public final Updater delegate;

    public BackgroundUpdateWrapper(final Updater update) {
        Checks.checkNotNull(update, "update must not be null.");
        this.delegate = update;
    }

    @Override
    public void cancel() {
        // Not queued on the worker, so it reaches the delegate at once, even while an earlier
        // update is still running there or waiting to start.
        delegate.cancel();
    }

    @Override
    public void update(final UpdateListener listener, final UpdateInfo nativeUpdateInfo) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                delegate.update(wrapForMainThread(listener), nativeUpdateInfo);
            }
        });
    }

    /**
     * Wrap a listener in order to ensure it is always invoked on the main thread.
     */
    public static UpdateListener wrapForMainThread(final UpdateListener listener) {
        return createMainThreadListener(listener);
    }

    /**
     * Create a listener that executes on the main thread
     *
     * @param listener the wrapped listener
     * @return a new listener that executes callback methods on the main thread
     */
    public static UpdateListener createMainThreadListener(final UpdateListener listener) {
        return new UpdateListener() {
            @Override
            public void onUpdateInfo(int reason, UpdateInfo nativeUpdateInfo) {
                // Each callback gets a fresh Handler on the main looper, so callbacks arrive in
                // the order they were posted. A call made on the main thread is still deferred
                // through the queue, never run inline.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateInfo(reason, nativeUpdateInfo);
                    }
                });
            }

            @Override
            public void onDownloadProgress(int status, int totalBytes, int bytesWritten, File file) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadProgress(status, totalBytes, bytesWritten, file);
                    }
                });
            }
        };
    }
}
