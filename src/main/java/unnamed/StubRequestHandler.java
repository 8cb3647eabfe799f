/*
 * Deprecated placeholder Item: its constructor and handle both throw a RuntimeException, so no
 * instance can ever be used.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class StubRequestHandler implements Item {

    public StubRequestHandler() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void handle(Session session, InputReader reader) throws InterceptException, IOException {
        throw new RuntimeException("Stub!");
    }
}
