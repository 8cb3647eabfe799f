/*
 * A Subject that broadcasts to its current observers through a copy-on-write array held in an
 * AtomicReference. Subscribing adds a PublishDisposable with a compare-and-set loop, dispose
 * removes it the same way, and onNext walks whatever array it reads. A terminal event swaps in
 * TERMINATED, which refuses later adds and gives new subscribers the stored error or completion at
 * once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands each value it receives to the observers subscribed at that time; a late observer gets
 * only the end. hasComplete: ended by completion; hasThrowable: ended by an error.
 */
public final class PublishSubject<T> extends Subject<T> {

    /**
     * Marks an ended subject. It is compared by identity only, so it must stay a different array
     * from EMPTY, even though both have length zero.
     */
    @SuppressWarnings("rawtypes")
    static final PublishDisposable[] TERMINATED = new PublishDisposable[0];

    @SuppressWarnings("rawtypes")
    static final PublishDisposable[] EMPTY = new PublishDisposable[0];

    @SuppressWarnings("unchecked")
    public final AtomicReference<PublishDisposable<T>[]> subscribers = new AtomicReference<>(EMPTY);

    /**
     * Written before the swap to TERMINATED, so a reader that sees TERMINATED with a null error
     * knows it was a completion.
     */
    public Throwable error;

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<>();
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {
        PublishDisposable<T> ps = new PublishDisposable<>(observer, this);
        // onSubscribe runs first and may dispose; that dispose finds nothing to remove yet, so the
        // isDisposed check after add removes the entry itself.
        observer.onSubscribe(ps);
        if (add(ps)) {
            if (ps.isDisposed()) {
                remove(ps);
            }
        } else {
            Throwable ex = error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Retries when another thread swapped the array between get and compareAndSet; returns false
     * only once the subject has ended.
     */
    boolean add(PublishDisposable<T> ps) {
        for (;;) {
            PublishDisposable<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }
            int n = a.length;
            @SuppressWarnings("unchecked")
            PublishDisposable<T>[] b = new PublishDisposable[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;
            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    void remove(PublishDisposable<T> ps) {
        for (;;) {
            PublishDisposable<T>[] a = subscribers.get();
            if (a == TERMINATED || a == EMPTY) {
                return;
            }
            int n = a.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }
            if (j < 0) {
                return;
            }
            PublishDisposable<T>[] b;
            if (n == 1) {
                // Removing the last observer goes back to the shared EMPTY array instead of making
                // a new empty one.
                b = EMPTY;
            } else {
                // Removing y from [x, y, z]: j is 1, the first copy takes x and the second moves z
                // to index 1, giving [x, z].
                b = new PublishDisposable[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // An upstream attached after the end is disposed at once.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    @Override
    public void onNext(T t) {
        // Loops over a snapshot: observers added during delivery miss this value, and observers
        // disposed meanwhile are skipped by their flag.
        for (PublishDisposable<T> pd : subscribers.get()) {
            pd.onNext(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable t) {
        if (subscribers.get() == TERMINATED) {
            // A second error cannot reach any observer, so it goes to the global handler instead
            // of being lost.
            RxJavaPlugins.onError(t);
            return;
        }
        error = t;
        for (PublishDisposable<T> pd : subscribers.getAndSet(TERMINATED)) {
            pd.onError(t);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete() {
        if (subscribers.get() == TERMINATED) {
            return;
        }
        for (PublishDisposable<T> pd : subscribers.getAndSet(TERMINATED)) {
            pd.onComplete();
        }
    }

    @Override
    public boolean hasComplete() {
        return subscribers.get() == TERMINATED && error == null;
    }

    @Override
    public boolean hasThrowable() {
        return subscribers.get() == TERMINATED && error != null;
    }

    @Override
    public Throwable getThrowable() {
        return subscribers.get() == TERMINATED ? error : null;
    }

    @Override
    public boolean isFinished() {
        return subscribers.get() == TERMINATED;
    }

    /**
     * One observer of the subject; disposing it removes it.
     */
    public static final class PublishDisposable<T> extends java.util.concurrent.atomic.AtomicBoolean implements Disposable {

        private static final long serialVersionUID = 3562861878281475070L;

        public final EventObserver<? super T> downstream;

        public final PublishSubject<T> parent;

        PublishDisposable(EventObserver<? super T> downstream, PublishSubject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        /**
         * The inherited boolean is the disposed flag; once it is set, values and completion are
         * dropped, but an error still goes to RxJavaPlugins.
         */
        void onNext(T t) {
            if (!get()) {
                downstream.onNext(t);
            }
        }

        void onError(Throwable t) {
            if (get()) {
                RxJavaPlugins.onError(t);
            } else {
                downstream.onError(t);
            }
        }

        void onComplete() {
            if (!get()) {
                downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call do the removal, so repeated calls
            // remove the entry only once.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
