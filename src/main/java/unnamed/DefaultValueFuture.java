/*
 * A future-backed subscriber that asks for every item, keeps whatever setValue stored last, and on
 * completion resolves with that value. If no value was stored it resolves with the default when
 * one was given, and otherwise fails with NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

import org.reactivestreams.Subscription;

public final class DefaultValueFuture<T> extends FutureSubscriber<T> {
    public final T defaultValue;
    public final boolean hasDefault;

    public DefaultValueFuture(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    public void setValue(T t) {
        value = t;
    }

    public void onComplete() {
        if (!isDone()) {
            T v = value;
            clearSubscription();
            // A null value counts as absent, so storing null falls through to the default or to
            // the exception.
            if (v != null) {
                complete(v);
            } else
            if (hasDefault) {
                complete(defaultValue);
            } else {
                completeExceptionally(new NoSuchElementException());
            }
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // Requests Long.MAX_VALUE, so the source is never throttled.
        subscription.request(Long.MAX_VALUE);
    }
}
