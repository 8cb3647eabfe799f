package unnamed;

/**
 * Wraps a downstream observer in one that receives the upstream values.
 */
@FunctionalInterface
public interface ObservableOperator<Downstream, Upstream> {
    @NonNullValue EventObserver<? super Upstream> apply(@NonNullValue EventObserver<? super Downstream> observer) throws Throwable;
}
