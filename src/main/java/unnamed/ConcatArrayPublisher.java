/*
 * Subscribes to an array of publishers one after another and relays their items to one downstream
 * subscriber, ending only after the last source ends. A single ConcatSubscriber serves as both the
 * downstream's subscription and the subscriber of each source in turn, and as a
 * SubscriptionArbiter it carries the outstanding request over each time the upstream subscription
 * is swapped. drain2 is guarded by the wip counter so that only one thread at a time advances
 * index and subscribes the next source. Calls from onComplete, or from a delayed onError, are
 * folded into the loop already running. With delayErrors, failures are collected and reported once
 * after every source has run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class ConcatArrayPublisher<T> extends FlowableSource<T> {
    public final Publisher<? extends T>[] sources;
    public final boolean delayErrors;

    public ConcatArrayPublisher(Publisher<? extends T>[] sources, boolean delayErrors) {
        this.sources = sources;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        ConcatSubscriber<T> parent = new ConcatSubscriber<>(sources, delayErrors, s);
        // The parent is handed to downstream before drain2 subscribes the first source, so
        // downstream can request before any item is emitted.
        s.onSubscribe(parent);
        parent.drain2();
    }

    public static final class ConcatSubscriber<T>
            extends SubscriptionArbiter implements ReactiveSubscriber<T>
    {
        public static final long serialVersionUID2 = -8158322871608889516L;

        public final Subscriber<? super T> downstream;

        /**
         * Counts pending drain requests: the caller that moves it from 0 runs the loop, and any
         * other caller only increments it so that the loop runs once more.
         */
        public final AtomicInteger wip;

        public final Publisher<? extends T>[] sources;

        public final boolean delayErrors;

        /**
         * Position of the next source to subscribe; written only inside drain2, after the previous
         * source has been subscribed.
         */
        public int index;

        /**
         * Created lazily, and only when delayErrors is set; null at the end of the array means no
         * failure, which picks onComplete over onError.
         */
        public List<Throwable> errors;

        /**
         * Items delivered from the current source, passed to produced(c) before switching so the
         * arbiter's remaining request is reduced by what was already emitted.
         */
        public long produced;

        public ConcatSubscriber(Publisher<? extends T>[] sources, boolean delayErrors, Subscriber<? super T> actual) {
            super(false);
            this.downstream = actual;
            this.sources = sources;
            this.delayErrors = delayErrors;
            this.wip = new AtomicInteger();
        }

        @Override
        public void onSubscribe(Subscription s) {
            setSubscription(s);
        }

        public void onNext(T t) {
            produced++;

            downstream.onNext(t);
        }

        public void onError(Throwable error) {
            if (delayErrors) {
                List<Throwable> list = errors;
                if (list == null) {
                    // index already points past the failing source, so this sizes for the rest:
                    // with 5 sources and index 2, the list gets room for 4 errors.
                    list = new ArrayList<Throwable>(sources.length - index + 1);
                    errors = list;
                }
                list.add(error);
                // A delayed error is handled like completion of the current source: the loop moves
                // on to the next one.
                drain2();
            } else {
                // Without delayErrors, the first error ends the whole sequence and no later source
                // is subscribed.
                downstream.onError(error);
            }
        }

        @Override
        public void onComplete() {
            drain2();
        }

        public void drain2() {
            // If a source completes synchronously inside p.subscribe, its onComplete raises wip
            // from 1 to 2 and returns here; decrementAndGet then yields 1, so the loop continues
            // with the next source.
            if (wip.getAndIncrement() != 0) {
                return;
            }

            Publisher<? extends T>[] sources = this.sources;
            int length = sources.length;
            int i = index;
            for (;;) {
                if (i == length) {
                    List<Throwable> list = errors;
                    if (list != null) {
                        // A single error is passed on as it is; two or more are wrapped together
                        // in a CompositeRuntimeException.
                        if (list.size() == 1) {
                            downstream.onError(list.get(0));
                        } else {
                            downstream.onError(new CompositeRuntimeException(list));
                        }
                    } else {
                        downstream.onComplete();
                    }
                    return;
                }

                Publisher<? extends T> p = sources[i];

                if (p == null) {
                    NullPointerException ex = new NullPointerException("A Publisher entry is null");
                    // With delayErrors, a null entry is recorded as an error and skipped without
                    // subscribing; otherwise it ends the sequence at once.
                    if (delayErrors) {
                        List<Throwable> list = errors;
                        if (list == null) {
                            list = new ArrayList<Throwable>(length - i + 1);
                            errors = list;
                        }
                        list.add(ex);
                        i++;
                        continue;
                    } else {
                        downstream.onError(ex);
                        return;
                    }
                }

                long c = produced;
                if (c != 0L) {
                    produced = 0L;
                    produced(c);
                }

                // subscribe may emit items and complete before it returns, which is why the wip
                // loop above is needed.
                p.subscribe(this);

                i++;
                // index is saved before wip is decremented, so a drain2 triggered by this source's
                // completion resumes at the following source.
                index = i;

                // The loop exits only if no drain request arrived while this source was being
                // subscribed.
                if (wip.decrementAndGet() == 0) {
                    break;
                }
            }
        }
    }
}
