package unnamed;

public abstract class Subject<T> extends Observable<T> implements EventObserver<T> {
    @UseResult
    public abstract boolean hasComplete();

    @UseResult
    public abstract boolean hasThrowable();

    @UseResult
    @Overridden
    public abstract Throwable getThrowable();

    @UseResult
    public abstract boolean isFinished();

    @UseResult
    @NotNull
    public final Subject<T> toSerialized() {
        // Returns this if it is already a SerializedSubject and wraps it otherwise, so it is never
        // wrapped twice.
        return this instanceof SerializedSubject ? this : new SerializedSubject<>(this);
    }
}
