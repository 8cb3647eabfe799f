/*
 * Turns a Maybe, Single or Completable source into a blocking wait. The source's terminal callback
 * stores its result and counts the latch down, and a waiting thread then reads value and error and
 * forwards them to the observer it was given. onSubscribe keeps the upstream in resource so that
 * dispose can cancel it. Because dispose also counts down, each blockingFor method must check
 * isDisposed after waking.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import org.jetbrains.annotations.NotNull;

/**
 * A latch of one, released by the first terminal signal or by dispose. The blockingFor methods
 * wait on it and replay the stored outcome to another observer.
 */
public final class BlockingDisposableMultiObserver<T> extends CountDownLatch implements MaybeObserver<T>, SingleObserver<T>, CompletableObserver, Disposable {
    /**
     * Written by onSuccess; it stays null after an empty completion.
     */
    public T value;
    public Throwable error;
    /**
     * Holds the upstream subscription from onSubscribe; its disposed state is what isDisposed
     * reports.
     */
    public final SequentialDisposable resource = new SequentialDisposable();
    public BlockingDisposableMultiObserver() {
        // A count of one: the first terminal signal or dispose releases every waiter, and later
        // countDown calls change nothing.
        super(1);
    }


    /**
     * On interruption the upstream is disposed and the InterruptedException is delivered as an
     * error.
     */
    public void blockingForCompletable(CompletableObserver completableObserver) {
        // A count of zero means the outcome is already stored, so both the wait and the
        // main-thread check are skipped.
        if (getCount() != 0) {
            try {
                // Throws IllegalStateException on the main thread before any wait starts.
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                dispose();
                completableObserver.onError(e);
                return;
            }
        }
        // dispose also counts down, so a disposed waiter wakes up and returns without delivering
        // anything.
        if (isDisposed()) {
            return;
        }
        Throwable th = this.error;
        if (th != null) {
            completableObserver.onError(th);
        } else {
            completableObserver.onComplete();
        }

    }

    public void blockingForSingle(MaybeObserver<? super T> observer) {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                dispose();
                observer.onError(e);
                return;
            }
        }
        if (isDisposed()) {
            return;
        }
        Throwable th = this.error;
        if (th != null) {
            observer.onError(th);
        } else {
            T val = this.value;
            // A null value means completion without an item, so it maps to onComplete instead of
            // onSuccess.
            if (val == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(val);
            }
        }
    }

    /**
     * Forwards the stored error, or otherwise the stored value through onSuccess, to a
     * SingleObserver.
     */
    public void blockingForMaybe(SingleObserver<? super T> singleObserver) {
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                dispose();
                singleObserver.onError(e);
                return;
            }
        }
        if (isDisposed()) {
            return;
        }
        Throwable th = this.error;
        if (th != null) {
            singleObserver.onError(th);
        } else {
            singleObserver.onSuccess(value);
        }
    }

    @Override
    public void dispose() {
        this.resource.dispose();
        countDown();
    }

    @Override
    public void onComplete() {
        // The source has already terminated, so the held subscription is swapped out with lazySet
        // instead of being disposed.
        resource.lazySet(Disposables.disposed());
        countDown();
    }

    @Override
    public void onError(@NotNull Throwable th) {
        // Each result is stored before countDown, so a thread released from await sees value and
        // error.
        error = th;
        resource.lazySet(Disposables.disposed());
        countDown();
    }

    @Override
    public void onSuccess(@NotNull T t) {
        value = t;
        resource.lazySet(Disposables.disposed());
        countDown();
    }

    @Override
    public boolean isDisposed() {
        return resource.isDisposed();
    }

    @Override
    public void onSubscribe(@NotNull Disposable disposable) {
        // setOnce keeps only the first subscription.
        DisposableHelper.setOnce(resource, disposable);
    }
}
