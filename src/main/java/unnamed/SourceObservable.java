package unnamed;

/**
 * Subscribes to the source and forwards its items to the observer wrapped as results.
 */
public final class SourceObservable<T> extends BaseStream<CallResult<T>> {
    public final ResponseSource<T> source;

    public SourceObservable(ResponseSource<T> source) {
        this.source = source;
    }

    /**
     * Each item is wrapped before reaching the observer; subscribing twice subscribes to the
     * source twice.
     */
    @Override
    public void subscribeInternal(StreamObserver<? super CallResult<T>> observer) {
        source.subscribe(new ResultForwardingObserver<>(observer));
    }
}
