/*
 * Adapts an Android Handler to the Executor interface, so each submitted task is posted to that
 * handler's message queue and runs on its looper thread.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.core.util.Preconditions;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * 处理程序执行器
 **/
public final class HandlerExecutors {
    /**
     * 创建把任务投递到指定 Handler 的执行器
     */
    @NonNull
    public static Executor fromHandler(@NonNull final Handler handler) {
        return new HandlerExecutor(handler);
    }

    /**
     * 基于 Handler 的执行器
     **/
    public static class HandlerExecutor implements Executor {
        public final Handler handler;

        public HandlerExecutor(@NonNull Handler paramHandler) {
            // A null handler fails here, at construction, rather than later on the first execute.
            handler = Preconditions.checkNotNull(paramHandler);
        }

        @Override
        public void execute(@NonNull Runnable paramRunnable) {
            // Handler.post returns false when the looper is quitting; that refusal becomes
            // RejectedExecutionException, which is how an Executor signals a task it cannot
            // accept.
            if (!handler.post(Preconditions.checkNotNull(paramRunnable))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
