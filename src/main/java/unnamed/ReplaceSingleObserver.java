/*
 * Relays onSuccess and onError to the downstream observer unchanged. On subscription it stores the
 * upstream Disposable into the shared AtomicReference via DisposableHelper.replace instead of
 * calling downstream.onSubscribe, so whoever holds that reference controls disposal.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplaceSingleObserver<T> implements SingleObserver<T> {

    public final AtomicReference<Disposable> disposableRef;
    public final SingleObserver<? super T> downstream;

    public ReplaceSingleObserver(AtomicReference<Disposable> disposableRef, SingleObserver<? super T> downstream) {
        this.disposableRef = disposableRef;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.replace(disposableRef, d);
    }

    @Override
    public void onSuccess(T t) {
        downstream.onSuccess(t);
    }
}
