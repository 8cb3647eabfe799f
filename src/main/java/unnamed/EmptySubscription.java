/*
 * A stateless Subscription singleton with helpers that end a Subscriber at once, calling
 * onSubscribe with INSTANCE before onError or onComplete. Requests only pass through
 * SubscriptionHelper.validate, and cancel does nothing.
 */
package unnamed;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A subscription with nothing behind it, for a subscriber that ends at once.
 */
public enum EmptySubscription implements Subscription {
    INSTANCE;

    @Override
    public void request(long n) {
        SubscriptionHelper.validate(n);
    }

    @Override
    public void cancel() {
    }

    public static void error(Throwable e, Subscriber<?> s) {
        s.onSubscribe(INSTANCE);
        s.onError(e);
    }

    public static void complete(Subscriber<?> s) {
        s.onSubscribe(INSTANCE);
        s.onComplete();
    }
}
