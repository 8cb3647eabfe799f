/*
 * Extends the Reactive Streams Subscriber with tryOnNext, whose false result means the value was
 * not taken.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Subscriber;

/**
 * A subscriber that says whether it took a value, so that a dropped value needs no request(1).
 */
public interface ConditionalSubscriber<T> extends Subscriber<T> {

    boolean tryOnNext(@NotNull T t);
}
