/*
 * Single no-argument hook that implementers run when it is invoked.
 */
package unnamed;

public interface Callback {
    void onInvoke();
}
