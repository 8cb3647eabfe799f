/*
 * Holds observers that sit between a source and its downstream. MapSingleObserver passes
 * onSubscribe and onError through unchanged and applies mapper in onSuccess. The constructor
 * throws, so the class only serves as a holder.
 */
package unnamed;

import java.util.Objects;

/**
 * Observers that call a function on the way.
 */
public final class SingleCallbacks {

    private SingleCallbacks() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Maps the value with mapper before it goes downstream; a throw of mapper is the error.
     */
    public static final class MapSingleObserver<T, R> implements SingleObserver<T> {

        public final SingleObserver<? super R> downstream;

        public final Function<? super T, ? extends R> mapper;

        public MapSingleObserver(SingleObserver<? super R> downstream, Function<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R v;
            try {
                // A null result becomes a NullPointerException and, like any non-fatal throw of
                // mapper, goes downstream through onError. After that, downstream never receives
                // onSuccess for this value.
                v = Objects.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                onError(e);
                return;
            }
            downstream.onSuccess(v);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }
    }
}
