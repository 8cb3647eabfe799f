package unnamed;

/**
 * Wraps a downstream observer in one that receives the upstream values.
 */
@FunctionalInterface
public interface ObservableOperator<Downstream, Upstream> {
    @NonNullValue Observer<? super Upstream> apply(@NonNullValue Observer<? super Downstream> observer) throws Throwable;
}
