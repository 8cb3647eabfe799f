package unnamed;

import java.util.Objects;

/**
 * Allows lifting operators into a SingleSource chain.
 *
 * @param <T> the input value type
 * @param <R> the output value type
 */
public final class SingleLift<T, R> extends Single<R> {

    public final SingleSource<T> source;

    public final LiftOperator<? extends R, ? super T> lifter;

    public SingleLift(SingleSource<T> source, LiftOperator<? extends R, ? super T> lifter) {
        this.source = source;
        this.lifter = lifter;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        SingleObserver<? super T> sr;

        try {
            // If the lifter throws or returns null, the observer gets the error and the source is
            // never subscribed.
            sr = Objects.requireNonNull(lifter.apply(observer), "The onLift returned a null SingleObserver");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }

        source.subscribe(sr);
    }
}
