/*
 * Wraps an upstream Observable so that each subscription passes through a DoOnSubscribeObserver
 * carrying the onSubscribe consumer and the onDispose action; that observer decides when they run.
 */
package unnamed;

public final class ObservableDoOnSubscribe<T> extends AbstractObservableWithUpstream<T, T> {

    public final Consumer<? super Disposable> onSubscribe;
    public final Action onDispose;

    public ObservableDoOnSubscribe(final Observable<T> source, final Consumer<? super Disposable> onSubscribe, final Action onDispose) {
        super(source);

        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(final EventObserver<? super T> observer) {
        source.subscribe(new DoOnSubscribeObserver<>(observer, onSubscribe, onDispose));
    }
}
