/*
 * Declares a source that is both an Observable and an EventObserver, can report whether it ended
 * by completing or by an error, and can be wrapped by toSerialized.
 */
package unnamed;

import androidx.annotation.CheckResult;

import org.jetbrains.annotations.NotNull;

public abstract class Subject<T> extends Observable<T> implements EventObserver<T> {
    @CheckResult
    public abstract boolean hasComplete();

    @CheckResult
    public abstract boolean hasThrowable();

    /**
     * The error it ended with, to be read when hasThrowable is true.
     */
    @CheckResult
    @Overridden
    public abstract Throwable getThrowable();

    @CheckResult
    public abstract boolean isFinished();

    @CheckResult
    @NotNull
    public final Subject<T> toSerialized() {
        // Returns this if it is already a SerializedSubject and wraps it otherwise, so it is never
        // wrapped twice.
        return this instanceof SerializedSubject ? this : new SerializedSubject<>(this);
    }
}
