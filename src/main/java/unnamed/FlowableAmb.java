/*
 * Mirrors whichever source signals first. Sources come from the array or, when the array is null,
 * from the iterable. Zero sources complete at once and one source is subscribed directly. For two
 * or more, `AmbCoordinator` gives each source an `AmbInnerSubscriber` with a 1-based index. The
 * first inner to signal claims `winner` by compare-and-set and cancels the rest. `winner` holds 0
 * while undecided, the winner's index once won, and -1 after cancellation; requests go to every
 * inner while undecided and only to the winner afterwards.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Relays the events of whichever source signals first (by next, error or complete).
 *
 * @param <T> the value type
 */
public final class FlowableAmb<T> extends FlowableSource<T> {

    public final Publisher<? extends T>[] sources;

    public final Iterable<? extends Publisher<? extends T>> sourcesIterable;

    public FlowableAmb(Publisher<? extends T>[] sources, Iterable<? extends Publisher<? extends T>> sourcesIterable) {
        this.sources = sources;
        this.sourcesIterable = sourcesIterable;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        Publisher<? extends T>[] sources = this.sources;
        int count = 0;
        if (sources == null) {
            // Starts with room for 8 sources and grows by a quarter each time it fills: 8 → 10 →
            // 12 → 15 → 18.
            sources = new Publisher[8];

            try {
                for (Publisher<? extends T> p : sourcesIterable) {
                    // A null source ends the subscription with an error before any source has been
                    // subscribed.
                    if (p == null) {
                        EmptySubscription.error(new NullPointerException("One of the sources is null"), s);
                        return;
                    }

                    if (count == sources.length) {
                        Publisher<? extends T>[] b = new Publisher[count + (count >> 2)];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    sources[count++] = p;
                }
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                EmptySubscription.error(e, s);
                return;
            }
        } else {
            // For the array form, the count is the array length, and entries are not checked for
            // null.
            count = sources.length;
        }

        if (count == 0) {
            EmptySubscription.complete(s);
            return;
        } else
            if (count == 1) {
            sources[0].subscribe(s);
        } else {
            AmbCoordinator<T> ac = new AmbCoordinator<T>(s, count);
            ac.subscribeAll(sources);
        }
    }

    public static final class AmbCoordinator<T> implements Subscription {
        public final Subscriber<? super T> downstream;
        public final AmbInnerSubscriber<T>[] subscribers;
        public final AtomicInteger winner;

        @SuppressWarnings("unchecked")
        public AmbCoordinator(Subscriber<? super T> actual, int count) {
            this.downstream = actual;
            this.subscribers = new AmbInnerSubscriber[count];
            this.winner = new AtomicInteger();
        }

        public void subscribeAll(Publisher<? extends T>[] sources) {
            AmbInnerSubscriber<T>[] as = subscribers;
            int len = as.length;
            for (int i = 0; i < len; i++) {
                // Indexes start at 1, so a `winner` value of 0 can mean "no winner yet".
                as[i] = new AmbInnerSubscriber<T>(this, i + 1, downstream);
            }
            winner.lazySet(0);
            // Downstream receives its Subscription before any source is subscribed. Requests it
            // makes right away are held by each inner's deferred request until that inner's
            // upstream arrives.
            downstream.onSubscribe(this);
            for (int i = 0; i < len; i++) {
                // Stops subscribing the remaining sources once a winner exists or the whole thing
                // is cancelled. For example, a first source that emits synchronously during
                // subscribe wins, and the later sources are never subscribed.
                if (winner.get() != 0) {
                    return;
                }

                sources[i].subscribe(as[i]);
            }
        }

        /**
         * Only one compare-and-set from 0 can succeed. The successful caller cancels every other
         * inner, and any caller fails once `winner` is set or is -1.
         */
        public boolean tryWin(int index) {
            int w = winner.get();
            if (w == 0) {
                if (winner.compareAndSet(0, index)) {
                    AmbInnerSubscriber<T>[] a = subscribers;
                    int n = a.length;
                    for (int i = 0; i < n; i++) {

                        if (i + 1 != index) {
                            a[i].cancel();
                        }
                    }
                    return true;
                }
            }
            return false;
        }

        /**
         * With `w > 0`, only the winner (array slot `w - 1`) is asked for more. With `w == 0`,
         * every inner is asked. After cancellation (-1), requests are dropped.
         */
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                int w = winner.get();
                if (w > 0) {
                    subscribers[w - 1].request(n);
                } else
                    if (w == 0) {
                    for (AmbInnerSubscriber<T> a : subscribers) {
                        a.request(n);
                    }
                }
            }
        }

        /**
         * Marks the state -1 and cancels every inner; the check makes a repeated call a no-op.
         */
        public void cancel() {
            if (winner.get() != -1) {
                winner.lazySet(-1);

                for (AmbInnerSubscriber<T> a : subscribers) {
                    a.cancel();
                }
            }
        }
    }

    public static final class AmbInnerSubscriber<T> extends AtomicReference<Subscription> implements ReactiveSubscriber<T>, Subscription {

        public static final long serialVersionUID = -1185974347409665484L;

        public final Subscriber<? super T> downstream;
        public final AmbCoordinator<T> parent;
        public final int index;

        /**
         * Accumulates requests that arrive before the upstream Subscription; `deferredSetOnce`
         * forwards the total when that Subscription is set.
         */
        public final AtomicLong requested = new AtomicLong();

        /**
         * Caches a successful `tryWin` so that later signals go straight downstream without
         * touching the coordinator.
         */
        public boolean won;

        public AmbInnerSubscriber(AmbCoordinator<T> parent, int index, Subscriber<? super T> actual) {
            this.parent = parent;
            this.index = index;
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            SubscriptionHelper.deferredSetOnce(this, requested, s);
        }

        /**
         * A losing inner cancels its own upstream and drops the item.
         */
        public void onNext(T t) {
            if (won) {
                downstream.onNext(t);
            } else {
                if (parent.tryWin(index)) {
                    won = true;

                    downstream.onNext(t);
                } else {
                    get().cancel();
                }
            }
        }

        public void onError(Throwable t) {
            if (won) {
                downstream.onError(t);
            } else {
                if (parent.tryWin(index)) {
                    won = true;
                    downstream.onError(t);
                } else {
                    get().cancel();

                    // Downstream may receive only one terminal signal, so a loser's error goes to
                    // `RxJavaPlugins.onError` instead.
                    RxJavaPlugins.onError(t);
                }
            }
        }

        public void onComplete() {
            if (won) {
                downstream.onComplete();
            } else {
                if (parent.tryWin(index)) {
                    won = true;
                    downstream.onComplete();
                } else {
                    get().cancel();
                }
            }
        }

        public void cancel() {
            SubscriptionHelper.cancel(this);
        }

        public void request(long n) {
            SubscriptionHelper.deferredRequest(this, requested, n);
        }
    }
}
