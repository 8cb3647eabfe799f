/*
 * Declares a function from T to R whose apply may throw IOException, together with combinators
 * that attach plain or IO-throwing steps before or after it.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * T is the input type and R the result type; every combinator keeps one side and swaps the other.
 */
public interface IOFunction<T, R> {
    /**
     * filterBy, and andThen with a Consumer, end a chain: each yields a Consumer2 of the input T.
     */
    Consumer2<T> filterBy(Consumer2<? super R> consumer2);

    <V> IOFunction<T, V> andThen(Function<? super R, ? extends V> function);

    Consumer2<T> andThen(Consumer<? super R> consumer);

    /**
     * Unlike java.util.function.Function, apply may throw IOException, so callers of composed
     * chains must handle it.
     */
    R apply(T object) throws IOException;

    <V> IOFunction<T, V> pipe(IOFunction<? super R, ? extends V> function3);

    /**
     * zipWith and fromSupplier fix the input from a supplier, yielding a ScalarSupplier of the
     * result R.
     */
    ScalarSupplier<R> zipWith(ScalarSupplier<? extends T> supplier2);

    <V> IOFunction<V, R> compose(Function<? super V, ? extends T> function);

    ScalarSupplier<R> fromSupplier(Supplier<? extends T> supplier);

    <V> IOFunction<V, R> composeWith(IOFunction<? super V, ? extends T> function3);
}
