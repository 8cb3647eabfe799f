package unnamed;

/**
 * A source of one completion or error.
 */
@FunctionalInterface
public interface CompletableSource {

    void subscribe(@NotNull CompletableObserver observer);
}
