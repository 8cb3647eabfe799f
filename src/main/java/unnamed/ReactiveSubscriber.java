package unnamed;

import androidx.annotation.NonNull;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * A {@link Subscriber} whose {@link #onSubscribe(Subscription)} takes a non-null {@link Subscription}.
 *
 * @param <T> the received element type
 */
public interface ReactiveSubscriber<T> extends Subscriber<T> {

    /**
     * Narrows the inherited contract so the subscription passed in is never null.
     */
    @Override
    void onSubscribe(@NonNull Subscription subscription);
}
