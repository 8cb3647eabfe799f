/*
 * Lets a caller block on an asynchronous result. A one-count latch is released on completion, and
 * blockingGet waits on it, then rethrows the stored error or returns the stored value. dispose may
 * run before or after onSubscribe, and the disposed flag makes either order cancel the upstream.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingSingleObserver<T> extends CountDownLatch
implements MaybeObserver<T>, Disposable {

    public T value;
    public Throwable error;

    public Disposable upstream;
    /**
     * Volatile so that a dispose on one thread is seen by an onSubscribe on another.
     */
    public volatile boolean disposed;

    public BlockingSingleObserver() {
        super(1);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.upstream = d;
        // The upstream is stored before the flag check, so a dispose that ran while upstream was
        // still null still cancels it here.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void dispose() {
        disposed = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    /**
     * Blocks until the latch is released, then rethrows the stored error
     * or returns the stored value.
     * @return the stored value
     */
    public final T blockingGet() {
        // A count of zero means the result has already arrived, so the thread check and the wait
        // are skipped.
        if (getCount() != 0) {
            try {
                BlockingHelper.assertNotOnMainThread();
                await();
            } catch (InterruptedException e) {
                // An interrupted wait cancels the upstream before the exception is wrapped and
                // thrown.
                dispose();
                throw ExceptionHelper.wrap(e);
            }
        }

        Throwable e = error;
        if (e != null) {
            throw ExceptionHelper.wrap(e);
        }
        return value;
    }
}
