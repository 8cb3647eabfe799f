/*
 * Runs a Runnable once per subscription and emits no items. The subscriber first gets a
 * cancellable subscription, and the runnable runs only if that subscription is not already
 * disposed. Completion follows a normal run, while a thrown non-fatal error goes to onError. get()
 * runs the runnable synchronously and returns null.
 */
package unnamed;

import org.reactivestreams.Subscriber;

/**
 * Wraps a Runnable and calls it for each Subscriber.
 */
public final class RunnableFlowable<T> extends FlowableSource<T> implements Supplier<T> {

    public final Runnable runnable;

    public RunnableFlowable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        CancellableQueueFuseable<T> run = new CancellableQueueFuseable<T>();
        s.onSubscribe(run);
        if (!run.isDisposed()) {
            try {
                runnable.run();
            } catch (Throwable ex) {
                // Fatal errors are rethrown. If the subscriber has already cancelled, other errors
                // go to the global RxJavaPlugins handler instead.
                Exceptions.throwIfFatal(ex);
                if (!run.isDisposed()) {
                    s.onError(ex);
                } else {
                    RxJavaPlugins.onError(ex);
                }
                return;
            }
            if (!run.isDisposed()) {
                s.onComplete();
            }
        }
    }

    @Override
    public T get() throws Throwable {
        runnable.run();
        return null;
    }
}
