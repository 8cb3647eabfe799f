/*
 * Implementers answer hasCustomOnError; the interface holds no state and no default.
 */
package unnamed;

/**
 * Tells whether a callback observer was given its own error handler.
 */
public interface LambdaConsumerIntrospection {

    boolean hasCustomOnError();
}
