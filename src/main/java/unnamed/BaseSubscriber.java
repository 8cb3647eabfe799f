/*
 * Holds the one upstream Subscription in an atomic reference: onSubscribe stores it through
 * SubscriptionHelper.setOnce, and only if that succeeds does it call onStart, which by default
 * requests unbounded demand. dispose and isDisposed both work through the same reference, using
 * the CANCELLED marker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscription;

public abstract class BaseSubscriber<T> implements ReactiveSubscriber<T>, Disposable {
    public final AtomicReference<Subscription> subscription = new AtomicReference<>();

    public void onStart() {
        this.subscription.get().request(Long.MAX_VALUE);
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this.subscription);
    }

    @Override
    public final boolean isDisposed() {
        return this.subscription.get() == SubscriptionHelper.CANCELLED;
    }

    public final void request(long j) {
        // onSubscribe must have stored a subscription first, because the reference starts out
        // null.
        this.subscription.get().request(j);
    }

    public final void cancel() {
        dispose();
    }

    @Override
    public final void onSubscribe(Subscription incoming) {
        if (SubscriptionHelper.setOnce(this.subscription, incoming)) {
            onStart();
        }
    }
}
