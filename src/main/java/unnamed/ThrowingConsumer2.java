package unnamed;

/**
 * Unlike java.util.function.Consumer, accept may throw any Throwable, including checked
 * exceptions.
 */
@FunctionalInterface
public interface ThrowingConsumer2<T> {
    /**
     * Consume values and may throw checked exceptions.
     */
    void accept(T value) throws Throwable;
}
