/*
 * Declares a serializable Logger whose constructors and every logging and level-check method throw
 * RuntimeException when called, so it serves only as a type to compile against.
 */
package unnamed;

import java.io.Serializable;

/**
 * Both Logger and Serializable are implemented, but since every constructor throws, no instance
 * ever exists to log through or to serialize.
 */
@Deprecated
public class ConsoleLogger implements Logger, Serializable {
    /**
     * Constructing with or without a name ends in RuntimeException before any field is set.
     */
    public ConsoleLogger() {
        throw new RuntimeException("Stub!");
    }

    public ConsoleLogger(String name) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Each message method throws instead of writing output, so callers must not reach any of them
     * at run time.
     */
    @Override
    public void trace(Object message) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The level checks are final, so a subclass cannot override them, and calling any of them
     * throws just like the message methods.
     */
    @Override
    public final boolean isTraceEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isDebugEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isInfoEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void debug(Object message) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isWarnEnabled() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The WithCause variants take a Throwable along with the message but throw the same
     * RuntimeException as the plain variants.
     */
    @Override
    public void traceWithCause(Object message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void info(Object message) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void debugWithCause(Object message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void infoWithCause(Object message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void warnWithCause(Object message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isErrorEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void errorWithCause(Object message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void warn(Object message) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void error(Object message) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void fatalWithCause(Object message, Throwable cause) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isFatalEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void fatal(Object message) {
        throw new RuntimeException("Stub!");
    }
}
