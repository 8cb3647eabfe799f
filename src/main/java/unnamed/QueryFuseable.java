package unnamed;

/**
 * A fuseable queue that is both the observer's Disposable and the subscriber's Subscription.
 */
public interface QueryFuseable<T> extends QueueSubscription<T>, Disposable {
}
