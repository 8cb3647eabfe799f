/*
 * Checks the subscriber for null in subscribe and passes it to subscribeActual, which each
 * subclass implements. Because Publisher.subscribe may throw only NullPointerException, any other
 * non-fatal failure is reported to RxJavaPlugins and rethrown wrapped in a NullPointerException.
 * subscribeFlowable and subscribeWith both go through subscribe.
 */
package unnamed;

import java.util.Objects;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Base of the Flowable sources and operators: subscribe checks the subscriber and hands it to
 * subscribeActual, which each source writes.
 */
public abstract class FlowableSource<T> implements Publisher<T> {

    /**
     * Prefetch of the operators that buffer, at least 1 (system property rx3.buffer-size).
     */
    public static final int BUFFER_SIZE = Math.max(1, Integer.getInteger("rx3.buffer-size", 128));

    public static int bufferSize() {
        return BUFFER_SIZE;
    }

    @Override
    public final void subscribe(Subscriber<? super T> s) {
        Objects.requireNonNull(s, "subscriber is null");
        try {
            subscribeActual(s);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // The subscriber may already have terminated: the error can't reach it (rule 1.9).
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            // Keeps the real failure as the cause.
            npe.initCause(e);
            throw npe;
        }
    }

    public final void subscribeFlowable(Subscriber<? super T> s) {
        subscribe(s);
    }

    /**
     * Returns the same subscriber it was given, so the caller can keep a typed reference in one
     * expression.
     */
    public final <S extends Subscriber<? super T>> S subscribeWith(S s) {
        subscribe(s);
        return s;
    }

    public abstract void subscribeActual(Subscriber<? super T> s);
}
