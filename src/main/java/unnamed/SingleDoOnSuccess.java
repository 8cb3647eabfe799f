/*
 * Wraps a single-value source so a consumer sees each success value before it is passed
 * downstream; if the consumer throws, the value is dropped and the error goes downstream instead.
 * subscribeActual subscribes the source with an inner observer that passes onSubscribe and onError
 * through unchanged.
 */
package unnamed;

public final class SingleDoOnSuccess<T> extends Single<T> {

    public final SingleSource<T> source;

    public final Consumer<? super T> consumer;

    public SingleDoOnSuccess(SingleSource<T> source, Consumer<? super T> consumer) {
        this.source = source;
        this.consumer = consumer;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnSuccessObserver(observer));
    }

    public final class DoOnSuccessObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoOnSuccessObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                consumer.accept(value);
            } catch (Throwable e) {
                // throwIfFatal runs first, so any throwable it rethrows never reaches onError.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                // Returning here keeps downstream from receiving onSuccess after onError.
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

    }

}
