/*
 * Holds one reactive signal as an immutable value. A next item sets only value, an error sets only
 * error, and completion sets neither, so the kind is read from which field is non-null. The
 * factories keep that shape by rejecting a null value or error, and completion is one shared
 * instance cast to any type.
 */
package unnamed;

import java.util.Objects;

/**
 * One signal as a value: a value, an error, or the completion.
 */
public final class Notification<T> {

    /**
     * Shared across every type because it holds no value, which is why the unchecked cast in
     * createOnComplete cannot mistype anything.
     */
    static final Notification<Object> COMPLETE = new Notification<>(null, null);

    public final T value;

    public final Throwable error;

    /**
     * Package-private, so outside code must go through the factories, which refuse null.
     */
    Notification(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Notification<T> createOnNext(T value) {
        return new Notification<>(Objects.requireNonNull(value, "value is null"), null);
    }

    public static <T> Notification<T> createOnError(Throwable error) {
        return new Notification<>(null, Objects.requireNonNull(error, "error is null"));
    }

    @SuppressWarnings("unchecked")
    public static <T> Notification<T> createOnComplete() {
        return (Notification<T>) COMPLETE;
    }

    public boolean isOnNext() {
        return value != null;
    }

    public boolean isOnError() {
        return error != null;
    }

    public boolean isOnComplete() {
        return value == null && error == null;
    }

    public T getValue() {
        return value;
    }

    public Throwable getError() {
        return error;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Notification)) {
            return false;
        }
        Notification<?> n = (Notification<?>) obj;
        // Compares contents, not instances: all completions are equal, and so are two
        // notifications with equal values or equal errors.
        return Objects.equals(value, n.value) && Objects.equals(error, n.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, error);
    }

    @Override
    public String toString() {
        // The error case is tested first, then the value, in the same order as the kind tests.
        if (error != null) {
            return "OnErrorNotification[" + error + "]";
        }
        if (value != null) {
            return "OnNextNotification[" + value + "]";
        }
        return "OnCompleteNotification";
    }
}
