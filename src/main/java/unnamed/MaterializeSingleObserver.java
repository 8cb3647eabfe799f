/*
 * Wraps a downstream observer of Notification so that errors reach it as values. A success becomes
 * an on-next notification and a failure an on-error one, and both go through onSuccess.
 */
package unnamed;

/**
 * Turns the value or the error of its source into a Notification that succeeds.
 */
public final class MaterializeSingleObserver<T> implements SingleObserver<T>, Disposable {

    public final SingleObserver<? super Notification<T>> downstream;

    public Disposable upstream;

    public MaterializeSingleObserver(SingleObserver<? super Notification<T>> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only a Disposable that passes DisposableHelper.validate is stored and handed on.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Downstream gets this observer as its Disposable. dispose and isDisposed forward to
            // upstream, which stays null until this line runs.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(Notification.createOnNext(value));
    }

    @Override
    public void onError(Throwable e) {
        downstream.onSuccess(Notification.<T>createOnError(e));
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
