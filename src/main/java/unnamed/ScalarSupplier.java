/*
 * Extends Supplier only to mark the constant-value case; get is redeclared with no other change.
 */
package unnamed;

/**
 * A source that holds one constant value and hands it out without throwing.
 */
public interface ScalarSupplier<T> extends Supplier<T> {

    @Override
    T get();
}
