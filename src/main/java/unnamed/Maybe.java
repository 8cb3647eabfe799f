/*
 * Base for sources of at most one value. subscribe checks the observer, then runs the subclass's
 * subscribeActual.
 */
package unnamed;

import java.util.Objects;

/**
 * Base of the sources of at most one value, a completion without value, or an error.
 */
public abstract class Maybe<T> implements MaybeSource<T> {

    @Override
    public final void subscribe(MaybeObserver<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            // A NullPointerException is rethrown unchanged.
            throw e;
        } catch (Throwable e) {
            // Any other throwable first goes to Exceptions.throwIfFatal and RxJavaPlugins.onError.
            // If those return, it leaves subscribe as the cause of a new NullPointerException.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual(MaybeObserver<? super T> observer);
}
