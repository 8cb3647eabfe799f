/*
 * Subscribes to an array of CompletableSources one after another, completes downstream after the
 * last one completes, and fails downstream on the first error. ConcatSubscriber observes every
 * source, and a shared SequentialDisposable given to downstream holds the current source's
 * disposable. The AtomicInteger counter lets drain run as a loop instead of recursing when a
 * source completes synchronously.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatCompletable extends Completable {

    public final CompletableSource[] sources;

    public ConcatCompletable(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        ConcatSubscriber cs = new ConcatSubscriber(observer, sources);
        observer.onSubscribe(cs.sd);
        cs.drain();
    }

    public static final class ConcatSubscriber extends AtomicInteger implements CompletableObserver {

        private static final long serialVersionUID = -7965400327305809232L;

        public final CompletableObserver downstream;

        public final CompletableSource[] sources;

        public final SequentialDisposable sd;

        public int index;

        public ConcatSubscriber(CompletableObserver downstream, CompletableSource[] sources) {
            this.downstream = downstream;
            this.sources = sources;
            this.sd = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Stores the current source's disposable in the container that downstream received in
            // subscribeActual.
            sd.replace(d);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            drain();
        }

        public void drain() {
            if (sd.isDisposed()) {
                return;
            }

            // Only the caller that raises the counter from 0 runs the loop. Other calls only add
            // to the count, and the loop repeats once for each added call until decrementAndGet
            // reaches 0.
            if (getAndIncrement() != 0) {
                return;
            }

            CompletableSource[] sourcesArray = this.sources;

            do {
                if (sd.isDisposed()) {
                    return;
                }

                // index counts the sources already started. Reaching sources.length means every
                // source has completed, so an empty array completes downstream at once.
                int i = index;
                index = i + 1;
                if (i == sourcesArray.length) {
                    downstream.onComplete();
                    return;
                }

                sourcesArray[i].subscribe(this);

            } while (decrementAndGet() != 0);
        }
    }
}
