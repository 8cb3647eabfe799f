/*
 * Both the constructor and n throw RuntimeException("Stub!") unconditionally, so no instance can
 * be constructed or used.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class DeprecatedStub implements no1 {
    public DeprecatedStub() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void n(ko1 request, vm1 context) throws fn1, IOException {
        throw new RuntimeException("Stub!");
    }
}
