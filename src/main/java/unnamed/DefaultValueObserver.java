/*
 * Hands the first received value to complete(). If the source completes and isDone() is still
 * false, it completes with the default when hasDefault is set, and otherwise fails with
 * NoSuchElementException.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class DefaultValueObserver<T>
extends i13<T> {

    public final boolean hasDefault;
    public final T defaultValue;

    public DefaultValueObserver(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onNext(T value) {
        complete(value);
    }

    @Override
    public void onComplete() {
        // Skipped once a value has already finished the observer.
        if (!isDone()) {
            a();
            if (hasDefault) {
                complete(defaultValue);
            } else {
                completeExceptionally(new NoSuchElementException());
            }
        }
    }
}
