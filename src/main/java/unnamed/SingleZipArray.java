/*
 * Zips the success values of an iterable of SingleSources into one value through the zipper
 * function. subscribeActual first copies the iterable into an array. It then signals
 * NoSuchElementException when there are no sources, and maps a lone source through the zipper via
 * ZipFunction. Two or more sources go to a SingleZip.ZipCoordinator, whose per-index observers are
 * subscribed in order.
 */
package unnamed;

import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class SingleZipArray<T, R> extends Single<R> {
    public final Iterable<? extends SingleSource<? extends T>> sources;
    public final Function<? super Object[], ? extends R> zipper;

    /**
     * Single-source path: wraps the one value in a one-element array for the zipper and rejects a
     * null result with a NullPointerException.
     */
    public final class ZipFunction implements Function<T, R> {
        public ZipFunction() {
        }

        @Override
        public R apply(T value) throws Throwable {
            R r = SingleZipArray.this.zipper.apply(new Object[]{value});
            Objects.requireNonNull(r, "The zipper returned a null value");
            return r;
        }
    }

    public SingleZipArray(Iterable<? extends SingleSource<? extends T>> sources, Function<? super Object[], ? extends R> zipper) {
        this.sources = sources;
        this.zipper = zipper;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> observer) {
        int n = 0;
        // Starts with 8 slots and grows by a quarter when full. With i = 8, (i >> 2) + i gives 10,
        // so the sizes run 8, 10, 12, 15.
        SingleSource[] sourcesArray = new SingleSource[8];
        int i = 0;
        try {
            for (SingleSource<? extends T> source : this.sources) {
                // A null element aborts the whole subscription with an error before any source is
                // subscribed.
                if (source == null) {
                    EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                    return;
                }
                if (i == sourcesArray.length) {
                    sourcesArray = Arrays.copyOf(sourcesArray, (i >> 2) + i);
                }
                int i2 = i + 1;
                sourcesArray[i] = source;
                i = i2;
            }
        } catch (Throwable ex) {
            // Failures thrown by the iterable itself reach the observer as an error, after fatal
            // errors are rethrown.
            Exceptions.throwIfFatal(ex);
            EmptyDisposable.error(ex, observer);
            return;
        }
        if (i == 0) {
            EmptyDisposable.error(new NoSuchElementException(), observer);
        } else if (i == 1) {
            sourcesArray[0].subscribe(new SingleCallbacks.MapSingleObserver(observer, new ZipFunction()));
        } else {
            SingleZip.ZipCoordinator parent = new SingleZip.ZipCoordinator(observer, i, this.zipper);
            // onSubscribe comes before any source is subscribed, so the observer can dispose
            // mid-loop; the isDisposed check then stops the remaining subscriptions.
            observer.onSubscribe(parent);
            while (n < i) {
                if (parent.isDisposed()) {
                    return;
                }
                sourcesArray[n].subscribe(parent.observers[n]);
                n++;
            }
        }
    }
}
