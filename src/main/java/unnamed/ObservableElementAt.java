/*
 * Emits only the element at a zero-based position of an upstream sequence, or a fallback when the
 * sequence ends first. Each subscription wraps the downstream observer in a new ElementAtObserver
 * carrying the index, default and errorOnFewer flag, so counts are not shared between subscribers.
 * The inner observer counts items, and its done flag makes the first terminal outcome (match,
 * completion or error) the only one delivered.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class ObservableElementAt<T> extends AbstractObservableWithUpstream<T, T> {
    public final long index;
    public final T defaultValue;
    public final boolean errorOnFewer;

    public ObservableElementAt(ObservableSource<T> source, long index, T defaultValue, boolean errorOnFewer) {
        super(source);
        this.index = index;
        this.defaultValue = defaultValue;
        this.errorOnFewer = errorOnFewer;
    }

    @Override
    public void subscribeActual(EventObserver<? super T> observer) {
        this.source.subscribe(new ElementAtObserver<>(observer, this.index, this.defaultValue, this.errorOnFewer));
    }

    public static final class ElementAtObserver<T> implements EventObserver<T>, Disposable {
        public final EventObserver<? super T> downstream;
        public final T defaultValue;
        public final boolean errorOnFewer;
        public final long index;
        public Disposable upstream;

        public long count;
        public boolean done;

        public ElementAtObserver(EventObserver<? super T> downstream, long index, T defaultValue, boolean errorOnFewer) {
            this.downstream = downstream;
            this.index = index;
            this.defaultValue = defaultValue;
            this.errorOnFewer = errorOnFewer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                this.downstream.onSubscribe(this);
            }
        }

        /**
         * The count holds how many items were passed over so far. With index 2 and items a, b, c,
         * counts 0 and 1 pass over a and b, and c is emitted. Upstream is disposed before
         * forwarding so the source is stopped before downstream sees the result. A negative index
         * never equals count, so such a stream only ends through onComplete.
         */
        @Override
        public void onNext(T t) {
            if (this.done) {
                return;
            }
            long c = this.count;
            if (c == this.index) {
                this.done = true;
                this.upstream.dispose();
                this.downstream.onNext(t);
                this.downstream.onComplete();
                return;
            }
            this.count = c + 1;
        }

        /**
         * Once done is set, a late error cannot reach downstream, so it is handed to
         * RxJavaPlugins.onError instead of being dropped.
         */
        @Override
        public void onError(Throwable t) {
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        /**
         * The sequence ended without a match. A null default with errorOnFewer signals
         * NoSuchElementException. Otherwise a non-null default is emitted before completion, and a
         * null default completes empty.
         */
        @Override
        public void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;

            T v = this.defaultValue;
            if (v == null && this.errorOnFewer) {
                this.downstream.onError(new NoSuchElementException());
            } else {
                if (v != null) {
                    this.downstream.onNext(v);
                }
                this.downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
