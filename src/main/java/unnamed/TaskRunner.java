/*
 * Abstract runner that executes work and reports through OnFinishListener. getDefault returns one
 * shared instance created at class initialization.
 */
package unnamed;

public abstract class TaskRunner {

    public static final TaskRunner DEFAULT = new h45();

    public static TaskRunner getDefault() {
        return DEFAULT;
    }

    public abstract void execute(OnFinishListener onFinishListener);

    public interface OnFinishListener {

        void onFinish();
    }
}
