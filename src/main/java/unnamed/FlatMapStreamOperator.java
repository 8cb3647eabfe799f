/*
 * Holds FlatMapStreamObserver, which turns one success value into many: it maps the value to a
 * Stream, emits each item with onNext and ends with onComplete. A dispose can come from another
 * thread, so the disposed flag is volatile and is checked before every item.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Observers that flatten a Stream into separate values.
 */
public final class FlatMapStreamOperator {

    private FlatMapStreamOperator() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Maps the one value of its source to a Stream and emits each item of it, then completes.
     * The Stream is closed at its end, on a failure and on dispose.
     */
    public static final class FlatMapStreamObserver<T, R> implements SingleObserver<T>, Disposable {

        public final EventObserver<? super R> downstream;

        public final Function<? super T, ? extends Stream<? extends R>> mapper;

        public Disposable upstream;

        public volatile boolean disposed;

        public FlatMapStreamObserver(EventObserver<? super R> downstream, Function<? super T, ? extends Stream<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only when DisposableHelper.validate accepts d is it kept, and this observer handed
            // downstream as its Disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            Stream<? extends R> stream;
            Iterator<? extends R> iterator;
            try {
                stream = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null Stream");
                iterator = stream.iterator();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            try {
                while (iterator.hasNext()) {
                    // Checked before each item, so a dispose in the middle of the stream stops
                    // emission; the finally block still closes the stream.
                    if (disposed) {
                        return;
                    }
                    // A null item throws NullPointerException, which the catch below turns into
                    // onError.
                    downstream.onNext(Objects.requireNonNull(iterator.next(), "The Stream's Iterator.next returned a null value"));
                }
                if (!disposed) {
                    downstream.onComplete();
                }
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // After a dispose the error is dropped rather than sent.
                if (!disposed) {
                    downstream.onError(ex);
                }
            } finally {
                close(stream);
            }
        }

        static void close(Stream<?> stream) {
            try {
                // Closing happens after the terminal signal, so a failure here cannot go
                // downstream and is handed to RxJavaPlugins.onError instead. Fatal errors are
                // still thrown on.
                stream.close();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            disposed = true;
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
