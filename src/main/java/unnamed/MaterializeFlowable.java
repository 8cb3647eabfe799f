package unnamed;

/**
 * Emits the source's outcome as a Notification; the work happens in MaterializeSubscriber.
 */
public final class MaterializeFlowable<T> extends Single<Notification<T>> {

    public final Single<T> source;

    public MaterializeFlowable(Single<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> s) {
        source.subscribe(new MaterializeSubscriber<T>(s));
    }
}
