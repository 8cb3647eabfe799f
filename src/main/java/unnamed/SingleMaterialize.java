/*
 * Wraps source. Each subscription subscribes to source once, with a new MaterializeSingleObserver
 * around the downstream observer.
 */
package unnamed;

/**
 * Emits the source's outcome as a Notification; the work happens in MaterializeSingleObserver.
 */
public final class SingleMaterialize<T> extends Single<Notification<T>> {

    public final Single<T> source;

    public SingleMaterialize(Single<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> s) {
        source.subscribe(new MaterializeSingleObserver<T>(s));
    }
}
