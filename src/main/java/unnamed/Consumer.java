package unnamed;

/**
 * Unlike java.util.function.Consumer, accept may throw any Throwable, including checked
 * exceptions.
 */
@FunctionalInterface
public interface Consumer<T> {
    /**
     * Consume values and may throw checked exceptions.
     */
    void accept(T t) throws Throwable;
}
