/*
 * Subscribes to upstream with unbounded demand, maps every item to a SingleSource or MaybeSource,
 * subscribes a fresh InnerObserver to it and puts each inner result into a concurrent queue. drain
 * moves queued values downstream only as far as requested allows, and the class's own
 * AtomicInteger value keeps it to one thread at a time. The active counter starts at 1 for
 * upstream, rises for every inner and falls on every terminal signal; the stream ends once drain
 * reads 0 with an empty queue. Errors collect in errors, and without delayErrors the first one
 * disposes the running inners and stops drain at once.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Maps each upstream value to an inner source of at most one value (a MaybeSource or a
 * SingleSource) and emits the inner values as they come, no more than downstream
 * requested. It ends when upstream and every inner source ended; an error ends it at once,
 * or, with delayErrors, after the others, all errors together.
 */
public final class FlatMapSubscriber<T, R> extends AtomicInteger implements Subscriber<T>, Subscription {

    private static final long serialVersionUID = 8600231336733376951L;

    public final Subscriber<? super R> downstream;

    public final Function<? super T, ?> mapper;

    public final boolean delayErrors;

    public final AtomicLong requested = new AtomicLong();

    /** Upstream plus the inner sources still running. */
    public final AtomicInteger active = new AtomicInteger(1);

    public final ConcurrentLinkedQueue<R> queue = new ConcurrentLinkedQueue<>();

    public final ErrorCollector errors = new ErrorCollector();

    /**
     * Inners that have not ended yet; each one removes itself before it reports, so disposeInners
     * reaches only those still running.
     */
    public final Set<InnerObserver> inners = ConcurrentHashMap.newKeySet();

    public Subscription upstream;

    public volatile boolean cancelled;

    public FlatMapSubscriber(Subscriber<? super R> downstream, Function<? super T, ?> mapper, boolean delayErrors) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            downstream.onSubscribe(this);
            // Upstream demand is unbounded: every item becomes an inner whose result waits in the
            // unbounded queue, so downstream's request paces only drain.
            s.request(Long.MAX_VALUE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        Object source;
        try {
            source = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null source");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            upstream.cancel();
            onError(ex);
            return;
        }
        // Counted before the inner subscribes, because a source may succeed synchronously inside
        // subscribe; incremented afterwards, that decrement could take active from 1 to 0 while
        // upstream is still running, and drain would end the stream.
        active.getAndIncrement();
        InnerObserver inner = new InnerObserver();
        if (!cancelled && inners.add(inner)) {
            // Anything that is not a SingleSource is cast to MaybeSource, so a source of any other
            // type throws ClassCastException out of onNext.
            if (source instanceof SingleSource) {
                ((SingleSource<? extends R>) source).subscribe(inner);
            } else {
                ((MaybeSource<? extends R>) source).subscribe(inner);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Removes upstream's own unit from active.
        active.decrementAndGet();
        if (errors.tryAddError(t)) {
            // Upstream has already ended here, so only the inners are disposed; innerError cancels
            // upstream as well.
            if (!delayErrors) {
                disposeInners();
            }
            drain();
        }
    }

    @Override
    public void onComplete() {
        active.decrementAndGet();
        drain();
    }

    @Override
    public void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            BackpressureHelper.add(requested, n);
            drain();
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        upstream.cancel();
        disposeInners();
        errors.terminateAndReport();
    }

    void disposeInners() {
        for (InnerObserver inner : inners) {
            inner.dispose();
        }
        inners.clear();
    }

    void innerSuccess(InnerObserver inner, R value) {
        inners.remove(inner);
        // The value is queued before active drops: drain reads active before it polls, so whenever
        // it sees 0 this value is already in the queue.
        queue.offer(value);
        active.decrementAndGet();
        drain();
    }

    void innerComplete(InnerObserver inner) {
        inners.remove(inner);
        active.decrementAndGet();
        drain();
    }

    void innerError(InnerObserver inner, Throwable e) {
        inners.remove(inner);
        active.decrementAndGet();
        if (errors.tryAddError(e)) {
            if (!delayErrors) {
                upstream.cancel();
                disposeInners();
            }
            drain();
        }
    }

    /**
     * Emits what is queued up to the requested amount, on one thread at a time.
     */
    void drain() {
        // Only the caller that moves the counter from 0 runs the loop; any other caller just
        // raises it, and the missed arithmetic below makes the owner loop once more for that
        // caller.
        if (getAndIncrement() != 0) {
            return;
        }
        int missed = 1;
        Subscriber<? super R> a = downstream;
        for (;;) {
            long r = requested.get();
            long e = 0L;
            for (;;) {
                if (cancelled) {
                    queue.clear();
                    return;
                }
                if (!delayErrors && errors.get() != null) {
                    queue.clear();
                    errors.tryTerminateSubscriber(a);
                    return;
                }
                boolean d = active.get() == 0;
                // Demand is used up. For example, with r = 2, three values queued and active at 0,
                // two are emitted and the loop breaks because the queue is not empty; a later
                // request(1) emits the third, then finds e == r with the queue empty and ends
                // downstream.
                if (e == r) {
                    if (d && queue.isEmpty()) {
                        errors.tryTerminateSubscriber(a);
                        return;
                    }
                    break;
                }
                R v = queue.poll();
                if (v == null) {
                    if (d) {
                        errors.tryTerminateSubscriber(a);
                        return;
                    }
                    break;
                }
                a.onNext(v);
                e++;
            }
            if (e != 0L) {
                BackpressureHelper.produced(requested, e);
            }
            // Subtracts the passes already handled; a nonzero result means drain was called
            // meanwhile, so the loop runs again.
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Observes one inner source, of either kind.
     */
    public final class InnerObserver extends AtomicReference<Disposable>
            implements MaybeObserver<R>, SingleObserver<R>, Disposable {

        private static final long serialVersionUID = -502562646270949838L;

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(R value) {
            innerSuccess(this, value);
        }

        @Override
        public void onError(Throwable e) {
            innerError(this, e);
        }

        /**
         * A MaybeSource that ends without a value lands here and only lowers active.
         */
        @Override
        public void onComplete() {
            innerComplete(this);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
