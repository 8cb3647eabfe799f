/*
 * Extends AtomicLong so that request and complete share one atomic state and race on it through
 * compare-and-set. A subclass relays source values, counting them in produced, and calls complete
 * when its source ends. Whichever of complete and a request comes second emits the last value and
 * onComplete. onDrop receives a value that arrives after completion was already set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Relays the values of its source, then emits one last value of its own after the source ended,
 * once downstream has requested it. The top bit of the count says that the last value is there;
 * the rest counts the requests not yet met.
 */
public abstract class SinglePostCompleteSubscriber<T, R> extends AtomicLong implements Subscriber<T>, Subscription {

    private static final long serialVersionUID = 7917814472626990048L;

    /**
     * Only the top bit. Together with REQUEST_MASK it splits the long into a flag and a 63-bit
     * request count.
     */
    public static final long COMPLETE_MASK = Long.MIN_VALUE;

    public static final long REQUEST_MASK = Long.MAX_VALUE;

    public final Subscriber<? super R> downstream;

    public Subscription subscription;

    public R value;

    /** Values relayed from the source, taken off the requests when the last value comes. */
    public long produced;

    public SinglePostCompleteSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.subscription, s)) {
            this.subscription = s;
            downstream.onSubscribe(this);
        }
    }

    /**
     * Emits n and completes when a request is open, else keeps n for the next request.
     */
    public final void complete(R n) {
        long p = produced;
        if (p != 0) {
            // Delivered values are taken off the request count first. A remaining count of zero
            // then means the last value has no request and must wait.
            BackpressureHelper.produced(this, p);
        }
        for (;;) {
            long r = get();
            // Completion is already set, so this value is never emitted and goes to onDrop.
            if ((r & COMPLETE_MASK) != 0) {
                onDrop(n);
                return;
            }
            if ((r & REQUEST_MASK) != 0) {
                // The state becomes COMPLETE_MASK + 1, which request never matches, so the value
                // cannot be emitted twice.
                lazySet(COMPLETE_MASK + 1);
                downstream.onNext(n);
                downstream.onComplete();
                return;
            }
            // value is stored before the CAS publishes COMPLETE_MASK, so a request that sees the
            // flag reads it. If the CAS fails, a request just arrived, so the value is cleared and
            // the loop retries.
            value = n;
            if (compareAndSet(0, COMPLETE_MASK)) {
                return;
            }
            value = null;
        }
    }

    public void onDrop(R n) {
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            for (;;) {
                long r = get();
                if ((r & COMPLETE_MASK) != 0) {
                    // Only the thread that moves COMPLETE_MASK to COMPLETE_MASK + 1 emits, so
                    // concurrent requests send the waiting value once.
                    if (compareAndSet(COMPLETE_MASK, COMPLETE_MASK + 1)) {
                        downstream.onNext(value);
                        downstream.onComplete();
                    }
                    break;
                }
                // addCap caps the sum at Long.MAX_VALUE, so the count never sets the top bit. For
                // example, r = 5 and n = 3 give 8.
                long u = BackpressureHelper.addCap(r, n);
                if (compareAndSet(r, u)) {
                    subscription.request(n);
                    break;
                }
            }
        }
    }

    @Override
    public void cancel() {
        subscription.cancel();
    }
}
