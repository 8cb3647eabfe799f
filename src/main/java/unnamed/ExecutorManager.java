package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Manages all of the arch components executors.
 */
@ApiRestriction(ApiRestriction.Scope.LIBRARY_GROUP_PREFIX)
public class ExecutorManager extends TaskExecutor2 {

    @NonNull
    public static final Executor mainThreadExecutor = new Executor() {
        // The instance is looked up on every call, so tasks go to whatever delegate is current
        // when they run, including one set later.
        @Override
        public void execute(Runnable command) {
            ExecutorManager.getInstance().postToMainThread(command);
        }
    };

    // volatile because accessed in double-check lock
    public static volatile ExecutorManager instance;
    @NonNull
    public static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            ExecutorManager.getInstance().executeOnDiskIo(runnable);
        }
    };
    // set by the user
    @NonNull
    public TaskExecutor2 delegate;
    @NonNull
    public TaskExecutor2 defaultExecutor;

    public ExecutorManager() {
        defaultExecutor = new StandardTaskExecutor();
        // The delegate starts as the default, so calls work before setDelegate is ever used.
        delegate = defaultExecutor;
    }

    /**
     * Returns an instance of the ExecutorManager.
     *
     * @return A TaskExecutor instance that can be used to perform Architecture components
     * related tasks.
     */
    @NonNull
    public static ExecutorManager getInstance() {
        // Fast path without locking once created; volatile makes the fully built instance visible
        // to other threads.
        if (instance != null) {
            return instance;
        }
        synchronized (ExecutorManager.class) {
            // Checked again under the lock because another thread may have created the instance
            // after the first check.
            if (instance == null) {
                instance = new ExecutorManager();
            }
        }
        return instance;
    }

    /**
     * Executor that runs a task on the main thread.
     *
     * @return An Executor that runs tasks on the main thread.
     */
    @NonNull
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    /**
     * Executor that runs tasks on a disk IO thread.
     *
     * @return Executor for disk IO thread.
     */
    @NonNull
    public static Executor getDiskIoExecutor() {
        return diskIoExecutor;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void executeOnDiskIo(Runnable runnable) {
        delegate.executeOnDiskIo(runnable);
    }

    /**
     * Sets an entirely custom TaskExecutor to be the delegate.
     * <p>
     * Pass `null` in order to set the default TaskExecutor as the delegate.
     *
     * @param taskExecutor The executor that receives all method calls to
     *                     take care of actual task scheduling.
     */
    public void setDelegate(@Nullable TaskExecutor2 taskExecutor) {
        // Passing null restores the StandardTaskExecutor created in the constructor.
        delegate = taskExecutor == null ? defaultExecutor : taskExecutor;
    }
}
