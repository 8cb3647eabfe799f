package unnamed;

/**
 * A fuseable queue that is also the observer's Disposable.
 */
public interface QueryFuseable<T> extends QueueFuseable<T>, Disposable {
}
