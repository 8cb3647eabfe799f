package unnamed;

/**
 * An operator that tells which Maybe source it runs on.
 */
public interface HasSource<T> {

    SourceSubscriber<T> source();
}
