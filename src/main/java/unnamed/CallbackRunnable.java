/*
 * Adapts a TaskExecutor.TaskCallback to Runnable; run simply calls the callback's execute.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final TaskExecutor.TaskCallback callback;

    public CallbackRunnable(TaskExecutor.TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.execute();
    }
}
