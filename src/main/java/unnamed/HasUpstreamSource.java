/*
 * Lets code find the completable that an operator wraps.
 */
package unnamed;

/**
 * An operator that tells which completable source it runs on.
 */
public interface HasUpstreamSource {

    CompletableSource source();
}
