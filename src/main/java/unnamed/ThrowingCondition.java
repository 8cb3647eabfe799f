/*
 * A functional boolean check that may throw any Throwable, checked exceptions included.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingCondition {
	boolean check() throws Throwable;
}
