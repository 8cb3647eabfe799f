/*
 * Lets a blocking caller wait for the single result of a callback-style source. The latch starts
 * at one, and one of onSuccess, onError or onComplete stores its outcome and counts it down, which
 * releases threads waiting in the blocking getters. cancel sets the disposed flag and disposes any
 * subscription already received; onSubscribe checks that flag, so a cancel that arrives before
 * subscription still disposes it. Each getter waits only while the count is nonzero, then rethrows
 * any stored error through ExceptionHelper.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class BlockingSingleFuture<T> extends CountDownLatch implements SingleObserver<T>, CompletableObserver, BlockingResult<T> {
    public T value;
    public Throwable error;
    public Disposable disposable;
    /**
     * Volatile so that a cancel made on another thread is seen by onSubscribe.
     */
    public volatile boolean disposed;

    public BlockingSingleFuture() {
        super(1);
    }

    /**
     * On timeout it disposes the upstream and returns false. A stored error is thrown rather than
     * returned.
     */
    public boolean timedBlockingGet(long timeout, TimeUnit unit) {
        if (getCount() != 0L) {
            try {
                BlockingHelper.verifyNonBlocking();
                if (!await(timeout, unit)) {
                    cancel();
                    return false;
                }
            } catch (InterruptedException e) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        return true;
    }

    /**
     * Exactly one callback runs: the error first, then the value, and a null value counts as
     * completion, so onComplete runs. A non-fatal exception thrown by a callback goes to
     * RxJavaPlugins.onError.
     */
    public void blockingConsume(ValueConsumer<? super T> onValue, ValueConsumer<? super Throwable> onError, Action onComplete) {
        try {
            if (getCount() != 0L) {
                try {
                    BlockingHelper.verifyNonBlocking();
                    await();
                } catch (InterruptedException e) {
                    cancel();
                    onError.accept(e);
                    return;
                }
            }
            Throwable error = this.error;
            if (error != null) {
                onError.accept(error);
            } else {
                T value = this.value;
                if (value != null) {
                    onValue.accept(value);
                } else {
                    onComplete.run();
                }
            }
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    public T blockingGet() {
        if (getCount() != 0L) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        // Null when the source completed without a value.
        return value;
    }

    public T blockingGetOrDefault(T defaultValue) {
        if (getCount() != 0L) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                cancel();
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        T value = this.value;
        // For example, completion without a value returns defaultValue.
        return value != null ? value : defaultValue;
    }

    public void cancel() {
        disposed = true;
        Disposable d = this.disposable;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        countDown();
    }

    @Override
    public void onError(Throwable error) {
        this.error = error;
        countDown();
    }

    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        if (this.disposed) {
            d.dispose();
        }
    }
}
