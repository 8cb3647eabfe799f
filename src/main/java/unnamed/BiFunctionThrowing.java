/*
 * Two-argument function whose apply may throw any Throwable, including checked exceptions.
 */
package unnamed;

@FunctionalInterface
public interface BiFunctionThrowing<T1, T2, R> {

    R apply(T1 t1, T2 t2) throws Throwable;
}
