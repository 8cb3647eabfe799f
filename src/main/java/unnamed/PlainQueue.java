/*
 * Redeclares poll from BasicQueue without a throws clause, so callers of a PlainQueue need not
 * handle checked exceptions.
 */
package unnamed;

/**
 * A queue whose poll throws nothing.
 */
public interface PlainQueue<T> extends BasicQueue<T> {

    @Override
    T poll();
}
