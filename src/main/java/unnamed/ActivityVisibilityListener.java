/*
 * Callback with a single method, invoke, that takes no arguments and returns nothing.
 */
package unnamed;

public interface ActivityVisibilityListener {

    void invoke();

}
