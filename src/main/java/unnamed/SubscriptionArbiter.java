/*
 * Stands in for an upstream Subscription that can change over time. It forwards requests to
 * whichever upstream is current, tracks how many items are still owed, and asks a newly set
 * upstream for the outstanding amount. The inherited integer is a work-in-progress counter: the
 * thread that raises it from 0 owns subscription and requested. Other threads leave their changes
 * in the pending atomics, and the owner's drainLoop merges them. request, produced and
 * setSubscription try this fast path first, then fall back to queuing and drain.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public class SubscriptionArbiter extends AtomicInteger implements Subscription {

    public static final long SERIAL_VERSION_ID = -2189523197179400958L;
    public Subscription subscription;
    /**
     * Items requested but not yet produced. Long.MAX_VALUE means unbounded and is never reduced.
     * Only the thread holding the counter reads or writes this field.
     */
    public long requested;

    public final AtomicReference<Subscription> pendingSubscription;

    public final AtomicLong pendingRequested;

    public final AtomicLong pendingProduced;

    /**
     * When true, a replaced upstream, whether current or still pending, is cancelled. When false
     * it is only dropped and gets no further requests.
     */
    public final boolean cancelOnReplace;

    public volatile boolean cancelled;

    public boolean unbounded;

    public SubscriptionArbiter(boolean cancelOnReplace) {
        this.cancelOnReplace = cancelOnReplace;
        this.pendingSubscription = new AtomicReference<Subscription>();
        this.pendingRequested = new AtomicLong();
        this.pendingProduced = new AtomicLong();
    }

    @Override
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;

        // Repeated calls return early; the drain cancels both the current and any pending
        // subscription.
        drain();
    }

    final void drain() {
        // Only the call that moves the counter from 0 runs the loop; later callers just raise the
        // count so the running loop goes round again.
        if (getAndIncrement() != 0) {
            return;
        }

        drainLoop();
    }

    final void drainLoop() {
        int missed = 1;

        // The upstream request is collected here and made once, after the loop has released the
        // counter.
        long requestAmount = 0L;
        Subscription requestTarget = null;

        for (;;) {

            // Take over whatever was queued while another thread held the drain
            Subscription ps = pendingSubscription.get();
            if (ps != null) {
                ps = pendingSubscription.getAndSet(null);
            }

            long pr = pendingRequested.get();
            if (pr != 0L) {
                pr = pendingRequested.getAndSet(0L);
            }

            long pp = pendingProduced.get();
            if (pp != 0L) {
                pp = pendingProduced.getAndSet(0L);
            }

            Subscription s = subscription;

            if (cancelled) {
                if (s != null) {
                    s.cancel();
                    subscription = null;
                }
                if (ps != null) {
                    ps.cancel();
                }
            } else {
                // For example, requested 5, pending requests 3 and pending produced 2 give 6.
                // Producing more than is owed is reported and the balance clamped to 0.
                long requestSum = requested;
                if (requestSum != Long.MAX_VALUE) {
                    requestSum = BackpressureHelper.addCap(requestSum, pr);
                    if (requestSum != Long.MAX_VALUE) {
                        requestSum -= pp;
                        if (requestSum < 0) {
                            SubscriptionHelper.reportMoreProduced(requestSum);
                            requestSum = 0;
                        }
                    }
                    requested = requestSum;
                }

                if (ps != null) {
                    if (s != null && cancelOnReplace) {
                        s.cancel();
                    }

                    subscription = ps;

                    // A new upstream receives the whole outstanding balance. Without a switch,
                    // only the newly requested amount is forwarded to the current upstream.
                    if (requestSum != 0L) {
                        requestAmount = BackpressureHelper.addCap(requestAmount, requestSum);
                        requestTarget = ps;
                    }
                } else {
                    if (s != null && pr != 0L) {
                        requestAmount = BackpressureHelper.addCap(requestAmount, pr);
                        requestTarget = s;
                    }
                }
            }

            // Subtracts the drain calls this pass has handled; a non-zero result means more
            // arrived meanwhile, so the loop repeats. For example, two drain calls during the
            // first pass leave 2, and the next pass subtracts 2.
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }

        if (requestAmount != 0) {
            requestTarget.request(requestAmount);
        }
    }

    public final void produced(long n) {
        // Once unbounded, produced items are no longer counted.
        if (unbounded) {
            return;
        }

        // Fast path: with no other thread draining, requested is updated directly. Otherwise n is
        // queued in pendingProduced for the owner to subtract.
        if (get() == 0 && compareAndSet(0, 1)) {
            long r = requested;

            if (r != Long.MAX_VALUE) {
                r = r - n;
                if (r < 0) {
                    SubscriptionHelper.reportMoreProduced(r);
                    r = 0;
                }
                requested = r;
            }

            if (decrementAndGet() == 0) {
                return;
            }

            drainLoop();

            return;
        }

        BackpressureHelper.add(pendingProduced, n);

        drain();
    }

    public final void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            if (unbounded) {
                return;
            }
            if (get() == 0 && compareAndSet(0, 1)) {

                long r = requested;

                if (r != Long.MAX_VALUE) {
                    r = BackpressureHelper.addCap(r, n);
                    requested = r;
                    if (r == Long.MAX_VALUE) {
                        // Once the total reaches Long.MAX_VALUE, later request and produced calls
                        // return at once.
                        unbounded = true;
                    }
                }
                Subscription s = subscription;

                if (decrementAndGet() != 0) {
                    drainLoop();
                }

                if (s != null) {
                    // Forwards n to the upstream read before any drain pass. A subscription
                    // swapped in by that pass was already asked for the full balance, n included.
                    s.request(n);
                }

                return;
            }

            BackpressureHelper.add(pendingRequested, n);

            drain();
        }
    }

    public final void setSubscription(Subscription s) {
        // After cancellation, any new upstream is cancelled immediately.
        if (cancelled) {
            s.cancel();
            return;
        }

        Objects.requireNonNull(s, "s is null");

        if (get() == 0 && compareAndSet(0, 1)) {

            Subscription a = subscription;

            if (a != null && cancelOnReplace) {
                a.cancel();
            }
            subscription = s;

            long r = requested;

            if (decrementAndGet() != 0) {
                drainLoop();
            }

            // The stored balance is requested from the new upstream after the counter is released.
            if (r != 0L) {
                s.request(r);
            }

            return;
        }

        // A newer pending subscription replaces one that no drain has taken yet; the replaced one
        // is cancelled only under cancelOnReplace.
        Subscription a = pendingSubscription.getAndSet(s);

        if (a != null && cancelOnReplace) {
            a.cancel();
        }

        drain();
    }


    public final boolean isCancelled() {
        return cancelled;
    }


    public final boolean isUnbounded() {
        return unbounded;
    }
}
