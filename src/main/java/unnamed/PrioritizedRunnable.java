/*
 * Runnable that carries a priority and, when run, runs the wrapped task held by PrioritizedTask.
 */
package unnamed;

public class PrioritizedRunnable extends PrioritizedTask<Runnable> implements Runnable {
    public PrioritizedRunnable(int priority, Runnable runnable) {
        super(priority, runnable);
    }

    @Override
    public void run() {
        this.task.run();
    }
}
