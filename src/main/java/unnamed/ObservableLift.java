/*
 * Observable form of lift: the operator turns the downstream observer into an observer for the
 * upstream type, and that observer subscribes to the source.
 */
package unnamed;

import java.util.Objects;

public final class ObservableLift<R, T> extends AbstractObservableWithUpstream<T, R> {

    public final ObservableOperator2<? extends R, ? super T> operator;

    public ObservableLift(ObservableSource<T> source, ObservableOperator2<? extends R, ? super T> operator) {
        super(source);
        this.operator = operator;
    }

    @Override
    public void subscribeActual(EventObserver<? super R> observer) {
        EventObserver<? super T> lifted;
        try {
            // If the operator returns null, this throws a NullPointerException with a message
            // naming the operator.
            lifted = Objects.requireNonNull(operator.apply(observer), "Operator " + operator + " returned a null Observer");
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);

            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        source.subscribe(lifted);
    }
}
