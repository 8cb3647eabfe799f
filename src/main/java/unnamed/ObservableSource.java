/*
 * The one-method contract that Observable and lambdas implement to take an EventObserver.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A source of any number of values, delivered to an EventObserver.
 */
@FunctionalInterface
public interface ObservableSource<T> {

    void subscribe(@NotNull EventObserver<? super T> observer);
}
