/*
 * Single-method callback that takes a TestFilter and may throw pr2.
 */
package unnamed;

public interface ThrowingConsumer {

    void accept(TestFilter t) throws pr2;
}
