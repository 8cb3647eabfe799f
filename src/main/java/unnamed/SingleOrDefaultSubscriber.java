/*
 * Future-backed subscriber that completes with the only item of a sequence. An empty sequence
 * gives the default when defaultIfEmpty is set, and a NoSuchElementException otherwise.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleOrDefaultSubscriber<T> extends FutureSubscriber<T> {

    public final T defaultValue;

    public final boolean defaultIfEmpty;

    public SingleOrDefaultSubscriber(boolean defaultIfEmpty, T defaultValue) {
        this.defaultIfEmpty = defaultIfEmpty;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onNext(T t) {
        // A null value means no item has arrived yet; a second item clears it and fails the future
        // with IllegalArgumentException.
        if (value != null) {
            value = null;
            completeExceptionally(new IllegalArgumentException("Sequence contains more than one element!"));
        } else {
            value = t;
        }
    }

    @Override
    public void onComplete() {
        // The isDone guard stops onComplete from completing the future a second time after a
        // duplicate item has already failed it.
        if (!isDone()) {
            T v = value;
            clear();
            if (v != null) {
                complete(v);
            } else if (defaultIfEmpty) {
                complete(defaultValue);
            } else {
                completeExceptionally(new NoSuchElementException());
            }
        }

    }

}
