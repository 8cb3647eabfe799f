package unnamed;

public abstract class Subject<T> extends Observable<T> implements EventObserver<T> {
    @UseResult
    public abstract boolean isSuccess();

    @UseResult
    public abstract boolean isCancelled();

    @UseResult
    @Overridden
    public abstract Throwable getError();

    @UseResult
    public abstract boolean isFinished();

    @UseResult
    @NotNull
    public final Subject<T> asResultIfNeeded() {
        // Returns this if it is already a SerializedSubject and wraps it otherwise, so it is never
        // wrapped twice.
        return this instanceof SerializedSubject ? this : new SerializedSubject<>(this);
    }
}
