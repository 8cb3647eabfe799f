/*
 * Relays subscription and success unchanged. On error it replaces the failure with a value,
 * computed by resumeFunction from the error when that function is set, or else the fixed
 * defaultValue. A null replacement becomes a NullPointerException caused by the original error,
 * and a throwing resumeFunction yields a combined error.
 */
package unnamed;

public final class SingleOnErrorReturn<T> extends Single<T> {

    public final SingleSource<? extends T> source;

    public final Function<? super Throwable, ? extends T> resumeFunction;

    public final T defaultValue;

    public SingleOnErrorReturn(SingleSource<? extends T> source,
            Function<? super Throwable, ? extends T> resumeFunction,
            T defaultValue) {
        this.source = source;
        this.resumeFunction = resumeFunction;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new OnErrorReturnObserver(observer));
    }

    /**
     * Inner rather than static, so it reads the outer resumeFunction and defaultValue directly.
     */
    public final class OnErrorReturnObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public OnErrorReturnObserver(SingleObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            T v;
            // resumeFunction takes precedence; defaultValue is used only when no function was
            // given.
            if (resumeFunction != null) {
                try {
                    v = resumeFunction.apply(e);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    downstream.onError(new CompositeRuntimeException(e, ex));
                    return;
                }
            } else {
                v = defaultValue;
            }

            // For example, with no resumeFunction and a null defaultValue, every upstream error
            // turns into this NullPointerException instead of a success.
            if (v == null) {
                NullPointerException exception = new NullPointerException("Value supplied was null");
                exception.initCause(e);
                downstream.onError(exception);
                return;
            }

            downstream.onSuccess(v);
        }
    }
}
