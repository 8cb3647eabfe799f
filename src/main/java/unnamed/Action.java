/*
 * A task with no arguments that may throw any Throwable, including checked exceptions.
 */
package unnamed;

/**
 * A piece of work without arguments that may throw any Throwable.
 */
@FunctionalInterface
public interface Action {

    void run() throws Throwable;
}
