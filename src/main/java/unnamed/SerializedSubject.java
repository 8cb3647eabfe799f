/*
 * Serialises concurrent calls into the wrapped Subject with an emitter loop. The first caller to
 * get the lock sets emitting and delivers directly, later callers append to queue, and that first
 * caller drains batches until none are left. done is volatile, so terminated calls return without
 * locking. It is set as soon as a terminal signal is accepted, even while that signal is still
 * queued.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets several threads signal one Subject: a signal that comes while another is being
 * delivered waits in a list, and the thread that delivers runs the list after its own.
 */
public final class SerializedSubject<T> extends Subject<T> {

    public final Subject<T> actual;

    public boolean emitting;

    public List<Object> queue;

    public volatile boolean done;

    public SerializedSubject(Subject<T> actual) {
        this.actual = actual;
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {
        actual.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        boolean cancel;
        // The unlocked read is only a fast path; done is checked again under the lock because
        // another thread may terminate in between.
        if (!done) {
            synchronized (this) {
                if (done) {
                    cancel = true;
                } else {
                    if (emitting) {
                        // Wrapped in DisposableSignal so emitLoop can tell a subscription apart
                        // from an onNext value.
                        add(new DisposableSignal(d));
                        return;
                    }
                    emitting = true;
                    cancel = false;
                }
            }
        } else {
            cancel = true;
        }
        if (cancel) {
            d.dispose();
        } else {
            actual.onSubscribe(d);
            emitLoop();
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }
        actual.onNext(t);
        emitLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // done is set before queueing, so signals that come after this error are refused
                // while it still waits in queue.
                done = true;
                if (emitting) {
                    add(NotificationLite.error(t));
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }
        // emitting was false, so queue is empty, and done blocks later additions; no emitLoop is
        // needed here.
        actual.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            if (emitting) {
                add(NotificationLite.complete());
                return;
            }
            emitting = true;
        }
        actual.onComplete();
    }

    void add(Object signal) {
        List<Object> q = queue;
        if (q == null) {
            q = new ArrayList<>(4);
            queue = q;
        }
        q.add(signal);
    }

    @SuppressWarnings("unchecked")
    void emitLoop() {
        for (;;) {
            List<Object> q;
            synchronized (this) {
                // The whole batch is taken and the field cleared under the lock, then delivered
                // outside it, so other threads can keep queueing.
                q = queue;
                if (q == null) {
                    // Clearing emitting in the same locked block as the empty check means a signal
                    // queued just before is always drained, and a caller that comes later delivers
                    // its own signal.
                    emitting = false;
                    return;
                }
                queue = null;
            }
            for (Object o : q) {
                // A terminal entry ends the loop with emitting still true. Example: a batch of [a,
                // complete] delivers a, then onComplete, and returns.
                if (NotificationLite.isComplete(o)) {
                    actual.onComplete();
                    return;
                } else if (o instanceof NotificationLite.ErrorNotification) {
                    actual.onError(((NotificationLite.ErrorNotification) o).error);
                    return;
                } else if (o instanceof DisposableSignal) {
                    actual.onSubscribe(((DisposableSignal) o).upstream);
                } else {
                    actual.onNext((T) o);
                }
            }
        }
    }

    @Override
    public boolean hasComplete() {
        return actual.hasComplete();
    }

    @Override
    public boolean hasThrowable() {
        return actual.hasThrowable();
    }

    @Override
    public Throwable getThrowable() {
        return actual.getThrowable();
    }

    @Override
    public boolean isFinished() {
        return actual.isFinished();
    }

    static final class DisposableSignal {
        final Disposable upstream;

        DisposableSignal(Disposable d) {
            this.upstream = d;
        }
    }
}
