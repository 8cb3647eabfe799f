/*
 * Checks the observer and hands it to the subclass's subscribeActual. Any failure there comes back
 * to the caller as an exception: a NullPointerException passes through as it is, and every other
 * one is rethrown inside a NullPointerException.
 */
package unnamed;

import java.util.Objects;

/**
 * Base of the sources of any number of values, delivered to an EventObserver.
 */
public abstract class Observable<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(EventObserver<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            // Lets a NullPointerException from subscribeActual propagate unchanged.
            throw e;
        } catch (Throwable e) {
            // A fatal error is rethrown as it is; any other error is reported to RxJavaPlugins and
            // then rethrown in an NPE with the failure as its cause.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual(EventObserver<? super T> observer);
}
