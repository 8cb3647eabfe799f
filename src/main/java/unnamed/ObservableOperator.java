/*
 * Maps an observer of Downstream values to an observer of Upstream values; apply may throw any
 * Throwable.
 */
package unnamed;

import androidx.annotation.NonNull;

@FunctionalInterface
public interface ObservableOperator<Downstream, Upstream> {
    @NonNull EventObserver<? super Upstream> apply(@NonNull EventObserver<? super Downstream> observer) throws Throwable;
}
