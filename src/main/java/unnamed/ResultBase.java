package unnamed;

public abstract class ResultBase<T> extends Observable<T> implements EventObserver<T> {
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
    public final ResultBase<T> asResultIfNeeded() {
        // Returns this if it is already a WrappedResult and wraps it otherwise, so it is never
        // wrapped twice.
        return this instanceof WrappedResult ? this : new WrappedResult<>(this);
    }
}
