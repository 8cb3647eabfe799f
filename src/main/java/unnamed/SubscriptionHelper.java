/*
 * Enforces the Reactive Streams rules on one upstream Subscription kept in an AtomicReference.
 * setOnce and deferredSetOnce install it at most once, cancel swaps in the CANCELLED marker, and
 * deferredRequest holds demand in an AtomicLong until the subscription arrives. Rule breaks are
 * not thrown but passed to RxJavaPlugins.onError. CANCELLED also acts as a no-op Subscription, so
 * a field holding it can be requested or cancelled without effect.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

/**
 * Rules for the upstream Subscription: CANCELLED marks a cancelled field, a request must be
 * positive, and only the first subscription is taken.
 */
public enum SubscriptionHelper implements Subscription {
    CANCELLED;

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }

    /**
     * True when next may be taken: current is still null. A second subscription is cancelled
     * and reported.
     */
    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.cancel();
            reportSubscriptionSet();
            return false;
        }
        return true;
    }

    /**
     * Rule 3.9: a request of zero or less is reported and ignored.
     */
    public static boolean validate(long n) {
        if (n <= 0) {
            RxJavaPlugins.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    public static void reportSubscriptionSet() {
        RxJavaPlugins.onError(new IllegalStateException("Subscription already set!"));
    }

    public static void reportMoreProduced(long n) {
        RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + n));
    }

    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s) {
        Objects.requireNonNull(s, "s is null");
        if (!field.compareAndSet(null, s)) {
            s.cancel();
            // A losing s is always cancelled, but the error is reported only when the field held a
            // real subscription; losing to CANCELLED means the consumer had already cancelled.
            if (field.get() != CANCELLED) {
                reportSubscriptionSet();
            }
            return false;
        }
        return true;
    }

    /**
     * Sets s once and hands it the demand that was requested before it came.
     */
    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s, long request) {
        if (setOnce(field, s)) {
            s.request(request);
            return true;
        }
        return false;
    }

    public static boolean cancel(AtomicReference<Subscription> field) {
        Subscription current = field.get();
        // The plain get skips the swap when the field is already cancelled. getAndSet lets only
        // one caller see the old value, so the old subscription is cancelled once and only that
        // caller gets true.
        if (current != CANCELLED) {
            current = field.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                // A null old value means cancel came before any subscription; the marker left in
                // the field makes a later setOnce cancel that subscription.
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the subscription once, then requests what was accumulated in requested meanwhile.
     */
    public static boolean deferredSetOnce(AtomicReference<Subscription> field, AtomicLong requested,
            Subscription s) {
        if (setOnce(field, s)) {
            // getAndSet(0) hands over the buffered demand once. For example, deferredRequest calls
            // of 3 and 5 before s arrives lead to a single request(8).
            long r = requested.getAndSet(0L);
            if (r != 0L) {
                s.request(r);
            }
            return true;
        }
        return false;
    }

    /**
     * Requests n from the subscription when it is there, else accumulates n until it comes.
     */
    public static void deferredRequest(AtomicReference<Subscription> field, AtomicLong requested, long n) {
        Subscription s = field.get();
        // Once s is set, n goes straight to it and is not checked here; s judges it.
        if (s != null) {
            s.request(n);
        } else if (validate(n)) {
            BackpressureHelper.add(requested, n);
            // The field is read again after the add to cover a subscription set between the first
            // get and the add. Whichever of this and deferredSetOnce does getAndSet(0) last finds
            // the demand, so none is lost, and the other sees 0 and requests nothing.
            s = field.get();
            if (s != null) {
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    s.request(r);
                }
            }
        }
    }
}
