/*
 * Passes each subscriber straight to the source's subscribe, which runs inside
 * Observable.subscribe's error handling; nothing else wraps the observer.
 */
package unnamed;

/**
 * Exposes any ObservableSource as an Observable by forwarding each subscriber unchanged.
 */
public final class ObservableFromUnsafeSource<T> extends Observable<T> {

    public final ObservableSource<T> source;

    public ObservableFromUnsafeSource(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
