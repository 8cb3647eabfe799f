/*
 * One callback with no arguments, so a lambda can implement it.
 */
package unnamed;

/**
 * Told when the load-more animation of a list has finished.
 */
public interface OnLoadMoreAnimalEndedListener {
    void onLoadMoreAnimalEnded();
}
