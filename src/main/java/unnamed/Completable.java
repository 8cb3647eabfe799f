/*
 * Every completable source subscribes through here: a null observer is rejected, and the work goes
 * to the subclass's subscribeActual.
 */
package unnamed;

import java.util.Objects;

/**
 * Base of the sources of one completion or error.
 */
public abstract class Completable implements CompletableSource {

    @Override
    public final void subscribe(CompletableObserver observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Any other failure goes to Exceptions.throwIfFatal and RxJavaPlugins.onError, then
            // leaves as the cause of a NullPointerException, so callers see only that type.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public abstract void subscribeActual(CompletableObserver observer);
}
