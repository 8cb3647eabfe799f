package unnamed;

import org.reactivestreams.Subscription;

/**
 * A fuseable queue that is also the subscriber's Subscription.
 */
public interface QueueSubscription<T> extends QueueFuseable<T>, Subscription {
}
