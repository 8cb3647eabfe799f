/*
 * Holds the outcome of one asynchronous operation, which completes once with a result, an
 * exception or a cancellation, and fans that outcome out to registered listeners. All state is
 * guarded by lock: setResult, setException and setCanceled mark completion, wake waiters and call
 * notifyListeners, while addListener either queues a listener or, if the task is already done,
 * calls it at once. continueWith, continueWithTask and onSuccessTask each create a fresh
 * CancelableTask and hook a forwarding listener onto this one, so a chain is built by completing
 * each next task from its predecessor's listener. Overloads without an executor use
 * ExecutorProvider.getExecutor().
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class CancelableTask<TResult> extends Task2<TResult> {
    /**
     * Monitor for every read and write of the completion state and the listener list; it is also
     * the object that waiting threads are woken on.
     */
    public final Object lock = new Object();
    /**
     * Pending listeners in registration order; set to null once notifyListeners has run, so it is
     * only touched while completed is false.
     */
    public List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    public boolean completed;
    /**
     * Volatile so that isCanceled, which reads it without taking lock, sees the value written in
     * setCanceled.
     */
    public volatile boolean canceled;
    /**
     * result and exception are written only by the first completing setter; setResult(null) still
     * counts as success, so a successful task can hold a null result.
     */
    public TResult result;
    public Exception exception;

    @Override
    public final Task2<TResult> addOnCanceledListener(CancelCallback callback) {
        var executor = ExecutorProvider.getExecutor();
        return this.addListener(new CancelableOnCompleteListener(executor, callback));
    }

    @Override
    public final Task2<TResult> addOnCanceledListener(Executor executor, CancelCallback callback) {
        return this.addListener(new CancelableOnCompleteListener(executor, callback));
    }

    @Override
    public final Task2<TResult> addOnCompleteListener(Executor executor, OnTaskCompleteListener<TResult> listener) {
        return this.addListener(new CompleteCallTask(executor, listener));
    }

    @Override
    public final Task2<TResult> addOnFailureListener(ErrorCallback callback) {
        var executor = ExecutorProvider.getExecutor();
        return this.addListener(new FailureCallTask(executor, callback));
    }

    @Override
    public final Task2<TResult> addOnFailureListener(Executor executor, ErrorCallback callback) {
        return this.addListener(new FailureCallTask(executor, callback));
    }

    @Override
    public final Task2<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return this.addListener(new ExecutorSuccessNotifier(executor, listener));
    }

    /**
     * The continuation runs when this task completes by any route; ContinuationForwarder cancels
     * next if this task was canceled, and otherwise fills next with the continuation's return
     * value or thrown exception.
     */
    @Override
    public final <TContinuationResult> Task2<TContinuationResult> continueWith(Continuation<TResult, TContinuationResult> continuation) {
        var executor = ExecutorProvider.getExecutor();
        var next = new CancelableTask<TContinuationResult>();
        this.addOnCompleteListener(executor, new ContinuationForwarder(this, next, continuation));
        return next;
    }

    @Override
    public final <TContinuationResult> Task2<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        var next = new CancelableTask<TContinuationResult>();
        this.addOnCompleteListener(executor, new ContinuationForwarder(this, next, continuation));
        return next;
    }

    /**
     * Unlike continueWith, the continuation returns a task, and next takes on that inner task's
     * final state rather than the task object itself.
     */
    @Override
    public final <TContinuationResult> Task2<TContinuationResult> continueWithTask(Continuation<TResult, Task2<TContinuationResult>> continuation) {
        var executor = ExecutorProvider.getExecutor();
        var next = new CancelableTask<TContinuationResult>();
        this.addOnCompleteListener(executor, new ContinuationChainListener(this, continuation, next));
        return next;
    }

    @Override
    public final <TContinuationResult> Task2<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task2<TContinuationResult>> continuation) {
        var next = new CancelableTask<TContinuationResult>();
        this.addOnCompleteListener(executor, new ContinuationChainListener(this, continuation, next));
        return next;
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (this.lock) {
            if (this.exception != null) {
                // A stored failure is wrapped, so callers get an unchecked exception whose cause
                // is the original; a canceled task with no exception falls through and returns
                // result.
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public final <E extends Throwable> TResult getResult(Class<E> exceptionType) throws E {
        synchronized (this.lock) {
            // Example: with IOException.class and a stored IOException, that exception is rethrown
            // unchanged, while a stored IllegalStateException reaches the wrapping branch below; a
            // null exceptionType skips the direct rethrow.
            if (exceptionType != null && exceptionType.isInstance(this.exception)) {
                throw exceptionType.cast(this.exception);
            }
            if (this.exception != null) {
                throw new RuntimeException(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // Cancellation and a stored exception both rule out success, even though completed is
            // also true in those cases.
            return completed && !canceled && exception == null;
        }
    }

    @Override
    public final <TContinuationResult> Task2<TContinuationResult> onSuccessTask(SuccessContinuation<TResult, TContinuationResult> continuation) {
        Executor executor = ExecutorProvider.getExecutor();
        var next = new CancelableTask<TContinuationResult>();
        // Three listeners are attached so that next can receive the continuation's outcome, this
        // task's exception or its cancellation; next keeps only the first completion it receives
        // because its setters ignore later calls.
        this.addOnSuccessListener(executor, new SuccessChainListener(this, continuation, next));
        this.addOnFailureListener(new FailureForwarder(this, next));
        CancelForwarder cancelForwarder = new CancelForwarder(this, next);
        Executor cancelExecutor = ExecutorProvider.getExecutor();
        this.addListener(new CancelableOnCompleteListener(cancelExecutor, cancelForwarder));
        return next;
    }

    @Override
    public final <TContinuationResult> Task2<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation) {
        CancelableTask<TContinuationResult> next = new CancelableTask<>();
        this.addOnSuccessListener(executor, new SuccessChainListener(this, continuation, next));
        this.addOnFailureListener(new FailureForwarder(this, next));
        CancelForwarder cancelForwarder = new CancelForwarder(this, next);
        Executor cancelExecutor = ExecutorProvider.getExecutor();
        this.addListener(new CancelableOnCompleteListener(cancelExecutor, cancelForwarder));
        return next;
    }

    /**
     * The completion check and the add happen under one hold of lock, so a listener registered
     * while the task completes is either queued before notifyListeners runs or seen as complete
     * and called directly, never dropped and never called twice.
     */
    public final Task2<TResult> addListener(OnCompleteListener<TResult> listener) {
        boolean complete;
        synchronized (this.lock) {
            complete = this.isComplete();
            if (!complete) {
                this.listeners.add(listener);
            }
        }

        // Already finished: run the listener right away instead of queueing it
        if (complete) {
            // This call runs after lock is released, on the registering thread.
            listener.onComplete(this);
        }

        return this;
    }

    /**
     * Called only from the completing setters while they hold lock, so listeners run in
     * registration order on the completing thread with lock held. A checked exception from a
     * listener is wrapped in RuntimeException and, like an unchecked one, ends the loop and
     * propagates to the setter's caller.
     */
    public final void notifyListeners() {
        synchronized (this.lock) {
            for (OnCompleteListener<TResult> listener : this.listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // addListener never adds once completed is true, so the nulled list is not read again.
            this.listeners = null;
        }
    }

    public final void setException(Exception error) {
        synchronized (this.lock) {
            // The first of setResult, setException and setCanceled wins and later calls are
            // ignored; for example setResult("a") followed by setException(e) leaves result "a"
            // and exception null.
            if (!this.completed) {
                this.completed = true;
                this.exception = error;
                // Wakes any thread blocked in lock.wait() before the listeners run.
                this.lock.notifyAll();
                this.notifyListeners();
            }
        }
    }

    public final void setResult(TResult value) {
        synchronized (this.lock) {
            if (!this.completed) {
                this.completed = true;
                this.result = value;
                this.lock.notifyAll();
                this.notifyListeners();
            }
        }
    }

    /**
     * Returns true only when this call completed the task; false means a result, an exception or
     * an earlier cancellation was already set.
     */
    public final boolean setCanceled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }

            this.completed = true;
            this.canceled = true;
            this.lock.notifyAll();
            this.notifyListeners();
            return true;
        }
    }

    @Override
    public final Task2<TResult> addOnCompleteListener(OnTaskCompleteListener<TResult> listener) {
            return this.addOnCompleteListener(ExecutorProvider.getExecutor(), listener);
    }
    @Override
    public final Task2<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            return this.addOnSuccessListener(ExecutorProvider.getExecutor(), listener);
    }

    @Override
    public final boolean isCanceled() {
        // Read without lock, relying on the volatile field.
        return canceled;
    }
}
