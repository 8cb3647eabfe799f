package unnamed;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A subscriber that wraps events into a signal type and offers it into a given queue.
 *
 * @param <T> the value type that arrives
 */
public final class QueueObserver<T> extends AtomicReference<Disposable> implements EventObserver<T>, Disposable {

    private static final long serialVersionUID = -4875965440900746268L;

    /**
     * This queue receives next, error and complete signals, and also DISPOSE_TOKEN. Consumers must
     * recognise the token by identity.
     */
    public final Queue<Object> queue;

    /**
     * An object representing dispose request.
     */
    public static final Object DISPOSE_TOKEN = new Object();

    /**
     * Constructor that takes the queue to use.
     *
     * @param queue the queue instance
     */
    public QueueObserver(Queue<Object> queue) {
        this.queue = queue;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce stores the first upstream Disposable only. A later onSubscribe does not replace
        // it.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onNext(T value) {
        queue.offer(NotificationLite.next(value));
    }

    @Override
    public void onError(Throwable e) {
        queue.offer(NotificationLite.error(e));
    }

    @Override
    public void onComplete() {
        queue.offer(NotificationLite.complete());
    }

    @Override
    public void dispose() {
        // The token is queued only when this call reports that it performed the dispose.
        if (DisposableHelper.dispose(this)) {
            queue.offer(DISPOSE_TOKEN);
        }
    }

    @Override
    public boolean isDisposed() {
        // Disposed means the reference holds the shared DISPOSED marker, not merely null.
        return get() == DisposableHelper.DISPOSED;
    }

}
